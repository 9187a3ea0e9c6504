/*
 * Binds the values of an Affichable to the components of an AfficheurObjet by array position,
 * pairing index i with index i. The constructor fills the component-to-value map and pushes each
 * value into its component. For text fields it also registers a listener that copies the edited
 * text back into an ObjetString when focus leaves.
 */
package macy;

import BD.DBObject;

import ihm.AfficheurObjet;
import ihm.ComboListe;
import ihm.Liste;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Object2Panel {
	HashMap<JComponent, Object> mapList;

	public Object2Panel(Affichable o, AfficheurObjet p){
		this.mapList = new HashMap<>();
		map(o,p);
	}
	
	private void map(Affichable obj, AfficheurObjet pan){
		// Variables or components beyond the shorter array's length are ignored.
		int nombre = Math.min(obj.getListeVariables().length, pan.getListeComposants().length);
		for(int i = 0; i < nombre; i++){
			JComponent jc = pan.getListeComposants()[i];
			Object o = obj.getListeVariables()[i];
			this.mapList.put(jc, o);
			addListener(jc,o);
			writeInComponent(jc,o);
		}
	}
	
	private void writeInComponent(JComponent jc, Object o) {
		if(jc instanceof JLabel){
			JLabel jl = (JLabel)jc;
			jl.setText(o.toString());
		}
		else if(jc instanceof JTextField){
			JTextField jt = (JTextField)jc;			
			jt.setText(o.toString());
		}
		else if(jc instanceof JComboBox && o instanceof Integer){
			JComboBox<?> jcb = (JComboBox<?>)jc;
			Integer index = (Integer)o;
			// An Integer at or past the item count leaves the current selection unchanged.
			if(jcb.getItemCount() > index)
				jcb.setSelectedIndex(index);
		}
		else if(jc instanceof ComboListe && o instanceof DBObject){
			ComboListe cmb = (ComboListe)jc;
			DBObject dbo = (DBObject)o;
			// Selects the found position plus one in a ComboListe, while Liste below uses the
			// position as is.
			int index = new PositionFinder(dbo, cmb.getListe()).getPosition() + 1;
			cmb.setSelectedIndex(index);
		}
		else if(jc instanceof Liste && o instanceof DBObject){
			Liste l = (Liste)jc;
			DBObject dbo = (DBObject)o;
			int index = new PositionFinder(dbo, l.getList()).getPosition();
			l.setSelectedIndex(index);
		}

	}

	private void addListener(JComponent composant, Object objet) {
		if(composant instanceof JTextField){
			JTextField jl = (JTextField)composant;
			jl.addFocusListener(new FocusListener(){

				@Override
				public void focusGained(FocusEvent e) {
				}

				@Override
				public void focusLost(FocusEvent e) {
					if(objet instanceof ObjetString)
						((ObjetString)objet).setText(jl.getText());
				}

			});
		}
	}

	public HashMap<JComponent,Object> getMapList(){return mapList;}

}
