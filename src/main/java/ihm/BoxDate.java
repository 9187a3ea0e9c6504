/*
 * A panel of five spinners takes a day, month, year, hour and minute, and getCalendar turns them
 * into a Calendar. Each spinner model bounds its own field, but the day range does not depend on
 * the month, so getCalendar first runs champsOk to reject impossible days such as 31 April or 29
 * February in a common year. On rejection the bottom label shows an error and null is returned, so
 * callers must check for null.
 */
package ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class BoxDate extends JPanel {

	private static final long serialVersionUID = 1L;
	protected Box.Filler filler1;
    protected Box.Filler filler2;
    protected JSpinner jspAnnee;
    protected JSpinner jspHeure;
    protected JSpinner jspJour;
    protected JSpinner jspMinute;
    protected JSpinner jspMois;
    protected JPanel l12;
    protected JLabel lblAffichage;
    protected JLabel lblNom;


    public BoxDate() {
		super();
		initComponents();
    }

                        
    private void initComponents() {//GEN-BEGIN:initComponents
        lblNom = new JLabel();
        // A gap 5 pixels high that can stretch horizontally, separating the caption from the
        // spinner row.
        filler2 = new Box.Filler(new Dimension(0, 5), new Dimension(0, 5), new Dimension(32767, 5));
        JPanel l11 = new JPanel();
        jspJour = new JSpinner();
        JLabel jLabel2 = new JLabel();
        jspMois = new JSpinner();
        JLabel jLabel1 = new JLabel();
        jspAnnee = new JSpinner();
        JLabel jLabel3 = new JLabel();
        jspHeure = new JSpinner();
        JLabel jLabel4 = new JLabel();
        jspMinute = new JSpinner();
        l12 = new JPanel();
        filler1 = new Box.Filler(new Dimension(0, 5), new Dimension(0, 5), new Dimension(32767, 5));
        lblAffichage = new JLabel();

        setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        setToolTipText("Tapez la date de manière continue");
        setAutoscrolls(true);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        lblNom.setText("Date : ");
        lblNom.setName("lblNom"); // NOI18N
        add(lblNom);

        filler2.setName("filler2"); // NOI18N
        add(filler2);

        l11.setAlignmentX(0.0F);
        l11.setAlignmentY(0.0F);
        // Caps the row size so the vertical BoxLayout does not stretch the spinners across the
        // whole panel.
        l11.setMaximumSize(new Dimension(250, 25));
        l11.setName("l11"); // NOI18N
        l11.setLayout(new BoxLayout(l11, BoxLayout.X_AXIS));

        // The day may go from 1 to 31 whatever the month; champsOk rejects the invalid
        // combinations.
        jspJour.setModel(new SpinnerNumberModel(1, 1, 31, 1));
        jspJour.setMaximumSize(new Dimension(35, 25));
        jspJour.setName("jspJour"); // NOI18N
        l11.add(jspJour);

        jLabel2.setText(" / ");
        jLabel2.setName("jLabel2"); // NOI18N
        l11.add(jLabel2);

        jspMois.setModel(new SpinnerNumberModel(1, 1, 12, 1));
        jspMois.setMaximumSize(new Dimension(35, 25));
        jspMois.setName("jspMois"); // NOI18N
        l11.add(jspMois);

        jLabel1.setText(" / ");
        jLabel1.setName("jLabel1"); // NOI18N
        l11.add(jLabel1);

        // The year starts at 2014, cannot go below 1900 and has no upper bound because the maximum
        // is null.
        jspAnnee.setModel(new SpinnerNumberModel(2014, 1900, null, 1));
        jspAnnee.setMaximumSize(new Dimension(50, 25));
        jspAnnee.setName("jspAnnee"); // NOI18N
        l11.add(jspAnnee);

        jLabel3.setText(" - ");
        jLabel3.setName("jLabel3"); // NOI18N
        l11.add(jLabel3);

        // The hour uses the 24-hour range 0 to 23 and starts at noon.
        jspHeure.setModel(new SpinnerNumberModel(12, 0, 23, 1));
        jspHeure.setMaximumSize(new Dimension(35, 25));
        jspHeure.setName("jspHeure"); // NOI18N
        l11.add(jspHeure);

        jLabel4.setText(" : ");
        jLabel4.setName("jLabel4"); // NOI18N
        l11.add(jLabel4);

        jspMinute.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        jspMinute.setMaximumSize(new Dimension(35, 25));
        jspMinute.setName("jspMinute"); // NOI18N
        l11.add(jspMinute);

        add(l11);

        l12.setAlignmentX(0.0F);
        l12.setName("l12"); // NOI18N
        l12.setLayout(new BoxLayout(l12, BoxLayout.X_AXIS));
        add(l12);

        filler1.setName("filler1"); // NOI18N
        add(filler1);

        lblAffichage.setText(" --- ");
        lblAffichage.setName("lblAffichage"); // NOI18N
        add(lblAffichage);
    }//GEN-END:initComponents

    /**
     * Starts from the current instant in the default time zone, then overwrites the date and time
     * and zeroes seconds and milliseconds, so two equal entries give equal Calendars: 5/3/2020
     * 14:07 gives 5 March 2020 14:07:00.000.
     */
    public Calendar getCalendar() {
    	Calendar cal = Calendar.getInstance(Locale.FRENCH);
		if(champsOk()) {
			int jour = (Integer) jspJour.getValue();
			int mois = (Integer) jspMois.getValue();
			int annee = (Integer) jspAnnee.getValue();
			int heure = (Integer) jspHeure.getValue();
			int minute = (Integer) jspMinute.getValue();
			// les mois de Calendar commencent à 0
			cal.set(annee, mois - 1, jour, heure, minute);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
		}
		else {
			// Besides the null result, this label text is the only sign that the entry was
			// refused.
			lblAffichage.setText("Date rentrée incorrecte !");
			cal = null;
		}
		return cal;
	}

	/**
	 * Checks only whether the day fits the month, since the spinner models already bound each
	 * field: 31/6 fails, 30/2 fails, 29/2/2024 passes and 29/2/2023 fails.
	 */
	private boolean champsOk() {		
		int jour = (Integer) jspJour.getValue();
		int mois = (Integer) jspMois.getValue();
		int annee = (Integer) jspAnnee.getValue();
		int heure = (Integer) jspHeure.getValue();
		int minute = (Integer) jspMinute.getValue();
		

		// These months have fewer than 31 days, so day 31 is refused for each of them.
		if (mois == 2 || mois == 4 || mois == 6 || mois == 9 || mois == 11)
			if (jour == 31)
				return false;
		if (jour == 30 && mois == 2)
			return false;
		if (mois == 2 && jour == 29) {

			// saisie d'une année bissextile ?
			if (bissextile(annee))
				return true;
			else
				return false;
		}
		return true;
	}//fin champsOk

    /**
     * Détermine si l'année est bissextile
     * @param annee int
     * @return boolean
     */
    private static boolean bissextile(int annee) {
        // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
        // year, so 2024 and 2000 are leap years and 1900 is not.
        if (((annee % 4) == 0) && ((annee % 100) != 0))
            return true;
        if ((annee % 400) == 0)
            return true;
       
        return false;
    }//fin bissextile

    /**
     * Replaces the default "Date : " caption shown above the spinners.
     */
    public void setNom(String n) {
    	lblNom.setText(n);
    }
}
