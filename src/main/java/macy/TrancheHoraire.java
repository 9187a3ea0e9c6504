package macy;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

public class TrancheHoraire implements Comparable {
	public TrancheHoraire() {
		this.heureDebut = LocalTime.now();
		this.heureFin = heureDebut.plusHours(2);
	}
	
	public TrancheHoraire(Float debut, Float fin) {
		
		int heureDebutInt = debut.intValue();
		Float minuteDebutFloat = 60*(debut - heureDebutInt);
		int minuteDebutInt = minuteDebutFloat.intValue();
		
		this.heureDebut = LocalTime.of(heureDebutInt, minuteDebutInt);
		
		int heureFinInt = fin.intValue();
		Float minuteFinFloat = 60*(fin - heureFinInt);
		int minuteFinInt = minuteFinFloat.intValue();
		
		this.heureFin = LocalTime.of(heureFinInt, minuteFinInt);
	}
	
	public TrancheHoraire(LocalTime debut, LocalTime fin) {
		this.heureDebut = debut;
		this.heureFin = fin;
	}
	
	/**
	 * Déplace le début de la tranche en conservant sa durée
	 */
	public void setHeureDebut(LocalTime debut) {
		Integer dureeMinutes = (int) ChronoUnit.MINUTES.between(heureDebut, heureFin);
		this.heureDebut = debut;
		heureFin = heureDebut.plusMinutes(dureeMinutes);
	}
	
	public Boolean setHeureFin(LocalTime fin) {
		if(fin.isAfter(heureDebut)) {
			this.heureFin = fin;
			return true;
		}
		else return false;
	}
	
	public LocalTime getHeureDebut() {
		return heureDebut;
	}
	
	public LocalTime getHeureFin() {
		return heureFin;
	}
	
	private LocalTime heureDebut;
	private LocalTime heureFin;

	@Override
	public int compareTo(Object o) {
		if(o instanceof TrancheHoraire)
			return this.heureDebut.compareTo(((TrancheHoraire)o).getHeureDebut());
		else
			return 0;
	}
}
