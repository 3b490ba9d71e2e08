/*
 * Contract for the current time as Date, Timestamp and strings, plus Solr-style date-time
 * formatting.
 */
package nc.core.systemutil.services;

import java.sql.Timestamp;
import java.util.Date;

public interface TimeService {
    Date now();
    String nowString();

	String nowStringNoSeparators();

	Timestamp nowTimeStamp();
    String toSolrDateTime(Date date);
    String toSolrDateTime(String date);
    String nowSolrDateTime();
}
