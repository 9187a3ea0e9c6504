/*
 * Holds a start and end LocalTime for a time slot, built from the current time, from decimal hours
 * or from two times. Moving the start keeps the slot's length in minutes, a new end is accepted
 * only after the start, and slots are ordered by start time.
 */
package macy;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

public class TrancheHoraire implements Comparable {
	public TrancheHoraire() {
		this.heureDebut = LocalTime.now();
		this.heureFin = heureDebut.plusHours(2);
		// plusHours wraps past midnight, so a start of 23:00 would give 01:00; that end is
		// replaced by the last time of the day.
		if (heureFin.isBefore(heureDebut)) heureFin = LocalTime.MAX; // la tranche s'arrête à minuit
	}
	
	public TrancheHoraire(Float debut, Float fin) {
		
		int heureDebutInt = debut.intValue();
		// The fraction of an hour becomes rounded minutes: 8.75 gives hour 8 plus 0.75 × 60 = 45
		// minutes, so 08:45.
		Float minuteDebutFloat = 60*(debut - heureDebutInt);
		int minuteDebutInt = Math.round(minuteDebutFloat);
		
		this.heureDebut = LocalTime.of(heureDebutInt, 0).plusMinutes(minuteDebutInt);
		
		int heureFinInt = fin.intValue();
		Float minuteFinFloat = 60*(fin - heureFinInt);
		int minuteFinInt = Math.round(minuteFinFloat);
		
		this.heureFin = LocalTime.of(heureFinInt, 0).plusMinutes(minuteFinInt);
	}
	
	public TrancheHoraire(LocalTime debut, LocalTime fin) {
		this.heureDebut = debut;
		this.heureFin = fin;
	}
	
	/**
	 * Déplace le début de la tranche en conservant sa durée
	 */
	public void setHeureDebut(LocalTime debut) {
		// The length is measured before the start moves: 10:00–12:00 moved to 14:00 becomes
		// 14:00–16:00.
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
		// Any object that is not a TrancheHoraire compares as equal, returning 0.
		if(o instanceof TrancheHoraire)
			return this.heureDebut.compareTo(((TrancheHoraire)o).getHeureDebut());
		else
			return 0;
	}
}
