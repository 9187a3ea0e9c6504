/*
 * With type 1, ChampBD keeps the int 1254, refuses the String "1254" and refuses a change to type
 * 5.
 */
package BD;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChampBDTest {

	@Test
	void champTypeRefuseUnAutreType() {
		ChampBD champ = new ChampBD();
		assertTrue(champ.setType(1));
		assertTrue(champ.setContenu(1254));
		assertFalse(champ.setContenu("1254"));
		assertEquals(1254, champ.getContenu());
		assertFalse(champ.setType(5));
		assertEquals(1, champ.getType());
	}
}
