package ihm;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * IHMListe
 * classe permettant d'afficher une liste (les objets de la liste doivent être castables en string)
 */
public class IHMListe extends JList<Object> {

	private static final long serialVersionUID = 1L;

	private ArrayList<Object> liste;

        /**
         * Constructeur sans params initialisant la liste "locale"
         */
	public IHMListe(){
		liste= new ArrayList<Object>();
		this.setCellRenderer(new RenduListe());
		this.setModel(new DefaultListModel<Object>());
		validate();
	}

        /**
         * Constructeur prenant l'ArrayList à afficher à l'entrée et d'affiche en noir la liste / son la classe Object.toString
         *
         * @Params : ArrayList<Object> al
         */
	public IHMListe(ArrayList<Object> al){
		liste=al;
		this.setCellRenderer(new RenduListe());
		this.setModel(new DefaultListModel<Object>());
		setList(al);
		validate();
	}

        /**
         * Constructeur prenant l'ArrayList à afficher à l'entrée et l'affiche en rouge ou en gris
         * selon le booléen correspondant
         *
         * @Params : ArrayList<Object> al, ArrayList<Boolean> alb
         */
	public IHMListe(ArrayList<Object> al, ArrayList<Boolean> alb){
		liste=al;
		this.setCellRenderer(new RenduListe());
		this.setModel(new DefaultListModel<Object>());
		setColoredList(al,alb);
		validate();
	}

        /**
         * Obtenir la position d'un objet dans la liste recue en constructeur
         *
         * @Params o (Object dans la liste)
         * @Returns la position de l'objet
         */
	private int getPosition(Object o){
		int retour=-1;
		int fin=liste.size();
		for(int i=0;i<fin;i++){
			if(liste.get(i).equals(o)){
				retour=i;
				i=fin;
			}
		}
		return retour;
	}

        /**
         * retirer l'objet à la position donnée
         * @Param la position où le retrouver
         */
	public void removeItemAt(int position){
		liste.remove(position);
		this.removeAll();
		this.setList(liste);
		validate();
		updateUI();
	}

        /**
         * ajouter un objet à la position x
         * @Param Object, Position
         */
	public void addItemAt(Object o, int position){
		liste.add(position,o);
		this.removeAll();
		this.setList(liste);
		validate();
	}

        /**
         * ajouter un objet en fin de liste
         * @Param Object
         */
	public void addElement(Object o){
		liste.add(o);
		this.removeAll();
		this.setList(liste);
		validate();
	}

        /**
         * Effacer un objet de la liste
         * @Param Objet
         * @Returns True si ok, ou False si KO
         */
    public Boolean removeObject(Object o){
        int position = getPosition(o);
        if(position>-1) {
            removeItemAt(position);
            validate();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Construire la liste sur une ArrayList et l'afficher
     * @Param ArrayList String
     *
     */
	public final void setList(ArrayList<Object> x){
		DefaultListModel<Object> lm=new DefaultListModel<Object>();
		liste=x;
		for (Object elt : x){
			String affiche = elt.toString();
			ElementListe element = new ElementListe(affiche,Color.BLACK);
			lm.addElement(element);
		}
		this.setModel(lm);
	}

	/**
	 * Construire la liste sur une ArrayList et l'afficher
	 * @Param ArrayList Object
	 *
	 */
		public final void setList(ArrayList<Object> x, Color couleur){
			DefaultListModel<Object> lm=new DefaultListModel<Object>();
			liste=x;
			for (Object elt : x){
				String affiche = elt.toString();
				ElementListe element = new ElementListe(affiche,couleur);
				lm.addElement(element);
			}
			this.setModel(lm);
		}

	/**
	 * Construire la liste sur deux ArrayList et l'afficher
	 * Une ArrayList Object, l'autre Boolean
	 * Si le boolean à true, le message de l'objet dans l'AL est affiché en rouge
	 * Sinon, il est imprimé en gris
	 * @Param ArrayList Object, ArrayList Boolean
	 *
	 */
	public final void setColoredList(ArrayList<Object> x, ArrayList<Boolean> alb){
		DefaultListModel<Object> lm=new DefaultListModel<Object>();
		liste=x;
		int indice=0;
		for (Object elt : x){
			String affiche = elt.toString();
			ElementListe element ;
			if(alb.get(indice)){
				element = new ElementListe(affiche,Color.RED);
			}
			else{
				element = new ElementListe(affiche,Color.GRAY);
			}
			lm.addElement(element);
			indice++;
		}
		this.setModel(lm);
	}

	/**
	 * Construire la liste sur deux ArrayList et l'afficher
	 * Une ArrayList Object, l'autre Boolean
	 * Si le boolean à true, le message de l'objet dans l'AL est affiché en trueColor
	 * Sinon, il est imprimé en falseColor
	 * @Param ArrayList Object, ArrayList Boolean, Color
	 *
	 */
	public final void setColoredList(ArrayList<Object> x, ArrayList<Boolean> alb, Color trueColor, Color falseColor){
		DefaultListModel<Object> lm=new DefaultListModel<Object>();
		liste=x;
		int indice=0;
		for (Object elt : x){
			String affiche = elt.toString();
			ElementListe element ;
			if(alb.get(indice)){
				element = new ElementListe(affiche,trueColor);
			}
			else{
				element = new ElementListe(affiche,falseColor);
			}
			lm.addElement(element);
			indice++;
		}
		this.setModel(lm);
	}

	/**
	 * Construire la liste sur deux ArrayList et l'afficher
	 * Une ArrayList Object, l'autre Color
	 * Le message de l'objet dans l'AL est imprimé avec la couleur spécifiée pour
	 *  l'objet courant dans la liste Color
	 * @Params ArrayList Object, ArrayList Color
	 *
	 */
	public final void setMultiColoredList(ArrayList<Object> x, ArrayList<Color> alc){
		DefaultListModel<Object> lm=new DefaultListModel<Object>();
		liste=x;
		int indice=0;
		for (Object elt : x){
			String affiche = elt.toString();
			Color couleur = alc.get(indice);
			ElementListe element = new ElementListe(affiche,couleur);
			lm.addElement(element);
			indice++;
		}
		this.setModel(lm);
	}

	/**
	 * Renvoie la liste locale (liste d'Objects)
	 */
	public ArrayList<Object> getList(){
		return liste;
	}

	/**
	 * RenduListe
	 * Petite classe utilitaire permettant de donner un comportement à la liste
	 * Aide à la coloration dynamique et à l'affichage
	 */
	class RenduListe extends JLabel implements ListCellRenderer<Object> {
		private static final long serialVersionUID = 1L;

		/**
		 * Constructeur
		 */
		public RenduListe() {
			setOpaque(true);
		}

		/**
		 * Obtenir profondément la liste et récupérer les messages
		 * et leur couleur pour les imprimer quand invoqué
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int indice, boolean isSelected, boolean cellHasFocus) {
			if (value instanceof ElementListe) {
				ElementListe elt = (ElementListe) value;
				setForeground(elt.getColor());
				setBackground(Color.WHITE);
				setText(elt.getMessage());
				if (isSelected) {
					setBorder(BorderFactory.createLineBorder(Color.blue, 2));
				} else {
					setBorder(BorderFactory.createLineBorder(list.getBackground(), 2));
				}
			}
			return this;
		}
	}

	/**
	 * ElementListe
	 */
	public class ElementListe{
		private String message;
		private Color color;

		public ElementListe(String m , Color c){
			message=m;
			color=c;
		}

		public Color getColor(){
			return color;
		}

		public String getMessage(){
			return message;
		}

		@Override
		public String toString(){
			return message;
		}
	}



}
