/*
 * Fills a city combo and a district combo for a country by sending lookup requests through a
 * GestionnaireTransmission and handling the replies in traitementRetour. chargerDonnees takes the
 * country's first city, and that city's first district when there is one and cmbQ exists, then
 * sends one request per level. count is preset so the last reply finishes the load: it starts at 0
 * when two replies are pending and at 1 when only one is. Once count passes 1 it is reset to 0 and
 * enable becomes true.
 */
package macy;

import BD.DBObject;
import BD.Requete;

import ihm.JComboPlus;

import java.util.ArrayList;

public class LocalityManager implements Appelant{
	private static final long serialVersionUID = 4653407492781221723L;
	private GestionnaireTransmission transmission;
	private JComboPlus cmbV, cmbQ;
	private Ville ville;
	private Quartier quartier;
	private int count;
	private Boolean enable;

	public LocalityManager(GestionnaireTransmission t, JComboPlus cbv, JComboPlus cbq, Boolean e){
		this.transmission = t;
		this.cmbV = cbv;
		this.cmbQ = cbq;
		this.count = 0;
		setEnable(e);
	}

	/**
	 * Matches on getId rather than equals and skips entries that are not DBObject; returns -1 when
	 * nothing matches.
	 */
	private static int positionOf(DBObject elt, ArrayList<?> objets){
		int i = 0;
		for(Object o: objets) {
			if(o instanceof DBObject){
				DBObject objet = (DBObject)o;
				if(elt.getId() == objet.getId()){
					return i;
				}
			}
			i++;
		}
		return -1;
	}

	public void chargerDonnees(Pays p) {
		if(!p.getListeVilles().isEmpty()){
			this.ville = p.getListeVilles().get(0);
			Ville v = new Ville(ville.getNom(), p.getId());
			if(((!ville.getListeQuartiers().isEmpty()) && (cmbQ != null))){
				this.quartier = ville.getListeQuartiers().get(0);
				Quartier q = new Quartier(quartier.getNom(), ville.getId());			
				// Cas où l'ensemble de la liste est recherchée
				chercherListe(v);
				chercherListe(q);
				count = 0;
			}
			else{
				if(cmbQ != null) cmbQ.setListe(new ArrayList<>()); // ville sans quartier : combo des quartiers vidé
				chercherListe(v);
				count = 1;
			}
		}
	}

	private void chercherListe(DBObject o) {
		Requete req = new Requete(4,o,this);
		this.send(req);
	}

	public void send(Requete req) {
		// The return address is set here, so any request sent through this method comes back to
		// traitementRetour.
		req.setAdrRetour(this);
		transmission.send(req);
	}

	public void traitementRetour(Pack p) {
		Object obj = p.getObject();
		int code = p.getCode();
		ArrayList<Ville> alVilles = new ArrayList<>();
		ArrayList<Quartier> alQuartiers = new ArrayList<>();
		if(code == 4){
			if(obj instanceof ArrayList){
				ArrayList<?> al = (ArrayList<?>) obj;
				// An empty list does not raise count, so enable is not set from that reply.
				if(al.size() > 0){
					// Cas où l'arrayList contient des villes, on rempli la combobox adéquate
					if(al.get(0) instanceof Ville){
						for(Object elt: al){
							if(elt instanceof Ville) alVilles.add((Ville)elt);									
						}
						// The combo index is shifted by one, so a current city missing from the
						// list gives -1 + 1 = 0.
						int position = positionOf(this.ville, alVilles)+1;
						cmbV.setEnabled(true);
						cmbV.setListeAvecSelection(alVilles,position);
						count++;
					}
					// Cas où l'ArrayList contient des quartiers
					else if(al.get(0) instanceof Quartier){
						for(Object elt: al){
							if(elt instanceof Quartier) alQuartiers.add((Quartier)elt);
						}										
						cmbQ.setEnabled(true);
						int position = positionOf(this.quartier, alQuartiers);
						cmbQ.setListeAvecSelection(alQuartiers, position + 1);
						count++;
					}
				}
			}
			if(count >1){count = 0; setEnable(true);}
		}
	}

	public Boolean getEnable() {
		return enable;
	}

	public final void setEnable(Boolean enable) {
		this.enable = enable;
	}
}
