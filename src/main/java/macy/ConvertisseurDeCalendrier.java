/*
 * Converts between LocalDateTime and Calendar field by field, shifting the month by one because
 * Calendar months start at 0.
 */
package macy;

import java.time.LocalDateTime;
import java.util.Calendar;

public class ConvertisseurDeCalendrier {
	
	public Calendar localDateTime2Calendar(LocalDateTime dateTime) {

		Calendar retour = Calendar.getInstance();
		
		retour.set(	dateTime.getYear(), 
					dateTime.getMonthValue()-1, 
					dateTime.getDayOfMonth(),
					dateTime.getHour(),
					dateTime.getMinute(),
					dateTime.getSecond());
		// Nanoseconds become milliseconds by integer division; for example, 123,456,789 ns gives
		// 123 ms.
		retour.set(Calendar.MILLISECOND, dateTime.getNano() / 1000000);
		
		return retour;
		
	}
	
	public LocalDateTime calendar2LocalDateTime(Calendar calendrier) {

		// Only the year through the minute are read, so the seconds and nanoseconds of the result
		// are zero.
		LocalDateTime retour = LocalDateTime.of(calendrier.get(Calendar.YEAR),
												calendrier.get(Calendar.MONTH)+1,
												calendrier.get(Calendar.DAY_OF_MONTH),
												calendrier.get(Calendar.HOUR_OF_DAY),
												calendrier.get(Calendar.MINUTE));
		
		return retour;
		
	}

}
