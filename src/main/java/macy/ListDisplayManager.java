package macy;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class ListDisplayManager {
	ArrayList<String[]> lignes;
	public DefaultListModel<Object> lm;
	JList<Object> liste;
	private JScrollPane scroll;
	private int size;
	int index, nbrClic;
	int[] indicesSelection;

	/* Matrice de lignes : chacune des colonnes d'une même ligne est stockée dans une case du tableau,
	 * et ce tableau est complété et ajouté à la liste
	 * La création d'un nouveau ListDisplayManager crée une liste vide réinitialisée
	 */
	public ListDisplayManager(){
		size = 1;
		index = -1;
		nbrClic = 1;
		lignes = new ArrayList<>();
		lm = new DefaultListModel<>();
		liste = new JList<>(lm);
		liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		liste.addMouseListener(new EcouteChoix());
		scroll = new JScrollPane(liste);
		liste.setCellRenderer(new MyCellRenderer());
		setList(lignes);
	}

	// Si le paramètre est fourni on l'affiche
	public ListDisplayManager(ArrayList<String[]> x){
		lignes = x;
		size = lignes.size();
		index = -1;
		nbrClic = 1;
		lm = new DefaultListModel<>();
		liste = new JList<>(lm);
		liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		liste.addMouseListener(new EcouteChoix());
		scroll = new JScrollPane(liste);
		liste.setCellRenderer(new MyCellRenderer());
		setList(lignes);		
	}

        // Affiche n'importe quel ArrayList d'objets
	public void afficheListe(ArrayList<Object> x){
		lm.removeAllElements();
		ElementListe element;
		for(Object elt: x){
			String affiche = elt.toString();
			element = new ElementListe(affiche, Color.BLACK);
			lm.addElement(element);
		}
		size = x.size();
	}
	
	// Les données envoyées à la liste doivent être dans une ArrayList de tableaux de String
	public final void setList(ArrayList<String[]> x){
		Integer stringSize;
		String affiche;
		lm.removeAllElements();
		ElementListe element;
		for(String[] elt: x){
			stringSize = elt.length;
			affiche ="";
			for (int i = 0; i < stringSize; i++){
				affiche += elt[i];
				if(i < stringSize - 1){affiche +="  |  ";}
			}
			element = new ElementListe(affiche, Color.BLACK);
			lm.addElement(element);
		}
		size = x.size();
	}

    /*
    * Surcharge de setList() avec possibilité d'entrer un tableau de booléens optionnel qui déterminera
    * si un élément doit être rouge. Les éléments du tableau de Booléens doivent avoir autant de lignes
    * que x et doivent contenir les booléens correspondants. (autant de booléens que de lignes de données)
     */
	public final void setColoredList(ArrayList<String[]> x, ArrayList<Boolean> rouges){
		lm.removeAllElements();
		String affiche;
		ElementListe element;
		Integer stringSize;
		int indice =0;
		for(String[] elt: x){
			stringSize = elt.length;
			affiche ="";
			for (int i = 0; i < stringSize; i++){
				affiche += elt[i];
				if(i < stringSize - 1){affiche +="  |  ";}
			}
			if(rouges.get(indice)){element = new ElementListe(affiche, Color.RED);}
			else{element = new ElementListe(affiche, Color.BLACK);}
			lm.addElement(element);
			indice++;
		}
		size = x.size();
	}

	public int getTaille(){return size;}

	public int getIndice(){return index;}

	public void setIndice(Integer x){
		index = x;
	}

	public int getNbrClics(){return nbrClic;}

	public JScrollPane getList(){return scroll;}

	public JList<Object> getListe(){return liste;}
	
	public Object[] getSelections(){return liste.getSelectedValuesList().toArray();}

	public int[] getSelectedIndexes(){
		indicesSelection = liste.getSelectedIndices();
		return indicesSelection; 
	}
	
	public void replaceList(ArrayList<String[]> x){
		lignes = x;
		lm.removeAllElements();
		setList(lignes);
		size = x.size();
	}
	
	public void appendList(ArrayList<String[]> x){
		// La taille augmente
		lignes.addAll(x);
		lm.removeAllElements();
		setList(lignes);
		size = lignes.size();
	}
		
	// Action déclenchée par un clic sur un élément de la liste
	public class EcouteChoix implements MouseListener{
		public void mouseClicked(MouseEvent event){
			index = liste.getSelectedIndex();
			nbrClic = event.getClickCount();
			indicesSelection = liste.getSelectedIndices(); // Mis à jour à chaque clic
		}

		public void mouseEntered(MouseEvent event) {}

		public void mouseExited(MouseEvent event) {}

		public void mousePressed(MouseEvent event) {
			mouseClicked(event);
		}

		public void mouseReleased(MouseEvent event) {}
	}
	
	// Sert à créer un objet cellule qui aura deux couleurs
	class MyCellRenderer extends JLabel implements ListCellRenderer<Object> {
		private static final long serialVersionUID = 1L;

		public MyCellRenderer() {setOpaque(true);}

		public Component getListCellRendererComponent(JList<?> list, Object value, int indice, boolean isSelected, boolean cellHasFocus){
			if (value instanceof ElementListe){
				ElementListe elt = (ElementListe)value;
				setForeground(elt.getColor());
				setBackground(Color.white);
				setText(elt.getMessage());
				if (isSelected) {setBorder(BorderFactory.createLineBorder(Color.blue, 2));} 
				else {setBorder(BorderFactory.createLineBorder(list.getBackground(), 2));}
			}
			return this;
		}
	}

	// L'élément de la liste qui contient un message et une couleur
	public class ElementListe {
		private String message;
		private Color color;

		public ElementListe(String m, Color c){
			this.message = m;
			this.color = c;
		}

		public Color getColor(){return color;}

		public String getMessage(){return message;}
		
		public String toString(){return this.message;}

	}
}
