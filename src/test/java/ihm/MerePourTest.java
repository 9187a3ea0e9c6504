package ihm;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Application hôte des tests : un MainPanel qui note chaque appel reçu
 * (nom de la méthode et premier argument) et rend les valeurs données.
 */
public class MerePourTest {

	/**
	 * Each call is recorded as {method name, first argument}, or null when the method takes no
	 * arguments.
	 */
	public final BlockingQueue<Object[]> appels = new LinkedBlockingQueue<>();
	public final MainPanel mere;

	public MerePourTest(Map<String, Object> reponses) {
		mere = (MainPanel) Proxy.newProxyInstance(MainPanel.class.getClassLoader(), new Class<?>[] {MainPanel.class},
				(proxy, methode, args) -> {
					appels.add(new Object[] {methode.getName(), args == null ? null : args[0]});
					// Unlisted boolean methods get false, because a null returned for a primitive
					// return type would throw NullPointerException in the proxy.
					return reponses.getOrDefault(methode.getName(), methode.getReturnType() == boolean.class ? false : null);
				});
	}

	/** attend l'appel de la méthode nommée et rend son premier argument */
	public Object attendre(String methode) throws InterruptedException {
		// Calls to other methods are taken from the queue and dropped, and each wait for the next
		// call lasts up to 20 s.
		for (Object[] appel; (appel = appels.poll(20, TimeUnit.SECONDS)) != null;)
			if (appel[0].equals(methode))
				return appel[1];
		throw new AssertionError("pas d'appel à " + methode);
	}
}
