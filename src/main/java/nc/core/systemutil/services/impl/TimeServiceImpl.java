/*
 * Spring service named timeService that implements TimeService mostly by delegating to DateUtils,
 * so the current time is read in the JVM default zone. Both string inputs and the current time
 * reach the Solr format through toSolrDateTime(Date), which rejects null before formatting.
 */
package nc.core.systemutil.services.impl;

import java.sql.Timestamp;
import java.util.Date;

import nc.core.systemutil.services.TimeService;
import nc.core.systemutil.utils.DateUtils;

import org.springframework.stereotype.Service;

@Service("timeService")
public class TimeServiceImpl implements TimeService {
    @Override
    public Date now() {
        return DateUtils.nowWithTime();
    }

    @Override
    public String nowString() {
        return DateUtils.formatDateTime(now());
    }

	@Override
	public String nowStringNoSeparators() {
		Date date = new Date();
		// Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f with trailing fractional zeros trimmed,
		// so stripping the four separators leaves digits only, and because the value comes from
		// milliseconds the fraction has one to three digits, so results can differ in length.
		String nowStringNoSeparators = new Timestamp(date.getTime()).toString();
		
		nowStringNoSeparators = nowStringNoSeparators.replace(":", "");
		nowStringNoSeparators = nowStringNoSeparators.replace(".", "");
		nowStringNoSeparators = nowStringNoSeparators.replace(" ", "");
		nowStringNoSeparators = nowStringNoSeparators.replace("-", "");
		
		return nowStringNoSeparators;
	}

    @Override
    public Timestamp nowTimeStamp() {
        return DateUtils.nowTimeStamp();
    }

    @Override
    public String toSolrDateTime(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("Date can not be null");
        }

        return DateUtils.formatSolrDateTime(date);
    }

    @Override
    public String toSolrDateTime(String date) {
        // Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
        // IllegalArgumentException for other text, including a date without a time.
        Timestamp timestamp = Timestamp.valueOf(date);
        return toSolrDateTime(timestamp);
    }

    @Override
    public String nowSolrDateTime() {
        return toSolrDateTime(nowTimeStamp());
    }
}
