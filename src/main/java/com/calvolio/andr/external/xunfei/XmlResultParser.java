/*
 * Scans the evaluation XML with a pull parser until it reaches the first start tag after
 * rec_paper. It copies that tag's text, score, length, irregularity and rejection attributes into
 * an XFResult, then stops.
 */
package com.calvolio.andr.external.xunfei;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the evaluation XML (xml_result/read_sentence/rec_paper/...): the first element under
 * rec_paper carries the figures of the whole reading.
 */
public class XmlResultParser {

    /** Returns an empty result (score 0) for null or unreadable XML. */
    public XFResult parse(String xml) {
        XFResult result = new XFResult();
        if (xml == null) {
            return result;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Becomes true at rec_paper; the next start tag, whatever its name, is the one read.
            boolean inPaper = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("rec_paper".equals(parser.getName())) {
                    inPaper = true;
                } else if (inPaper) {
                    result.content = parser.getAttributeValue(null, "content");
                    result.total_score = parseFloat(parser.getAttributeValue(null, "total_score"));
                    String timeLen = parser.getAttributeValue(null, "time_len");
                    if (timeLen == null) {
                        // When there is no time_len, the length is end_pos minus beg_pos: beg_pos
                        // 20 and end_pos 350 give "330.0", stored as 330.
                        timeLen = String.valueOf(parseFloat(parser.getAttributeValue(null, "end_pos"))
                                - parseFloat(parser.getAttributeValue(null, "beg_pos")));
                    }
                    result.time_len = (int) parseFloat(timeLen);
                    result.except_info = (int) parseFloat(parser.getAttributeValue(null, "except_info"));
                    result.is_rejected = Boolean.parseBoolean(parser.getAttributeValue(null, "is_rejected"));
                    // Stops at that first element; nothing after it is read.
                    break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A fresh result drops any fields already filled, so a malformed document yields all
            // defaults.
            return new XFResult();
        }
        return result;
    }

    /**
     * Missing or non-numeric attributes read as 0, so a bad score or length never throws.
     */
    private static float parseFloat(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
