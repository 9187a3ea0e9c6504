package macy;

import BD.DBObject;

import java.util.Calendar;

/**
 * Individu enregistrable dans la base de données, utilisateur de l'application
 * (login, mot de passe et grade). Ses champs sont tenus dans des capsules
 * (ObjetString, ObjetInteger) que les formulaires lient par getObjetNom(), getObjetAdr() ...
 * <p>
 * cf. aussi DBObject et Personne.getEquivalentIndividu()
 */
public class Individu implements DBObject, Comparable<Individu> {

	private static final long serialVersionUID = 1L;

	/** identifiant de l'individu dans la base de données **/
	private ObjetInteger id = new ObjetInteger();

	private ObjetString nom = new ObjetString();
	private ObjetString prenom = new ObjetString();
	private ObjetString adr = new ObjetString();
	private ObjetInteger numRue = new ObjetInteger();
	private ObjetInteger cp = new ObjetInteger();
	private ObjetString tel = new ObjetString();
	private ObjetString fax = new ObjetString();
	private ObjetString gsm = new ObjetString();
	private ObjetString courriel = new ObjetString();
	private ObjetString login = new ObjetString();

	/** empreinte du mot de passe **/
	private String pswd = "";

	/** grade de l'utilisateur : 0 pour un utilisateur refusé **/
	private ObjetInteger grade = new ObjetInteger();

	private Pays pays = new Pays();

	private Boolean estDetaille = false;

	private Calendar dateDu = Calendar.getInstance();
	private Calendar dateAu = Calendar.getInstance();

	@Override
	public String toString() {
		if (getNom().isEmpty())
			return "Individu";
		else
			return (getNom() + " " + getPrenom()).trim();
	}

	@Override
	public int getId() {return id.getNombre();}

	@Override
	public void setId(int id) {this.id.setNombre(id);}

	@Override
	public String getNom() {return nom.getText();}

	@Override
	public Boolean setNom(String nom) {
		this.nom.setText(nom);
		return true;
	}

	public ObjetString getObjetNom() {return nom;}

	public String getPrenom() {return prenom.getText();}

	public void setPrenom(String prenom) {this.prenom.setText(prenom);}

	public void setAdr(String adr) {this.adr.setText(adr);}

	public ObjetString getObjetAdr() {return adr;}

	public void setNumRue(Integer numRue) {this.numRue.setNombre(numRue);}

	public void setCP(Integer cp) {this.cp.setNombre(cp);}

	public ObjetInteger getObjetCP() {return cp;}

	public void setTel(String tel) {this.tel.setText(tel);}

	public ObjetString getObjetTel() {return tel;}

	public void setFax(String fax) {this.fax.setText(fax);}

	public void setGsm(String gsm) {this.gsm.setText(gsm);}

	public void setCourriel(String courriel) {this.courriel.setText(courriel);}

	public ObjetString getObjetCourriel() {return courriel;}

	public void setPays(Pays pays) {this.pays = pays;}

	public Integer getGrade() {return grade.getNombre();}

	public void setGrade(Integer grade) {this.grade.setNombre(grade);}

	public String getLogin() {return login.getText();}

	public void setLogin(String login) {this.login.setText(login);}

	/** @return l'empreinte du mot de passe */
	public String getPswd() {return pswd;}

	/** @param pswd l'empreinte du mot de passe */
	public void setPswd(String pswd) {this.pswd = pswd;}

	public String printContenu() {
		String out = "ID : " + getId();
		out += "\nNom et prénom : " + getNom() + " " + getPrenom();
		out += "\nRue : " + adr + " " + numRue.getNombre();
		out += "\nCode postal : " + cp.getNombre();
		out += "\nPays : " + pays;
		out += "\nTel : " + tel;
		out += "\nGsm : " + gsm;
		out += "\nFax : " + fax;
		out += "\nCourriel : " + courriel;
		out += "\nLogin : " + getLogin();
		out += "\nGrade : " + getGrade();
		return out;
	}

	@Override
	public String afficheDetails() {return printContenu();}

	@Override
	public Calendar getDateDu() {return dateDu;}

	@Override
	public void setDateDu(Calendar date) {dateDu = date;}

	@Override
	public Calendar getDateAu() {return dateAu;}

	@Override
	public void setDateAu(Calendar date) {dateAu = date;}

	@Override
	public boolean checkInput(Object in) {
		// toute valeur non nulle est acceptée
		return in != null;
	}

	/** ordre des individus : par id, puis par nom, comme Personne */
	@Override
	public int compareTo(Individu o) {
		return getId() != o.getId() ? getId() - o.getId() : getNom().compareTo(o.getNom());
	}

	@Override
	public Boolean estDetaille() {return estDetaille;}

	@Override
	public void setEstDetaille(Boolean estDetaille) {this.estDetaille = estDetaille;}
}
