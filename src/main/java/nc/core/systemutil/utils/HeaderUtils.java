/*
 * Maps a file name to a Content-Type value by its extension.
 */
package nc.core.systemutil.utils;

import java.net.URLConnection;

public class HeaderUtils {

    public static String getFileMimeType(String fileName) {
        String contentTypeHeader;

        // Word extensions are matched first and case-sensitively, so "A.DOC" falls through to the
        // JDK's name-based guess; anything the guess cannot place becomes
        // application/octet-stream.
        if (fileName.endsWith(".doc")) {
            contentTypeHeader = "application/msword";
        } else if (fileName.endsWith(".docx")) {
            contentTypeHeader = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else {
            String mimeType = URLConnection.guessContentTypeFromName(fileName);

            if (mimeType != null)
                contentTypeHeader = mimeType;
            else
                contentTypeHeader = "application/octet-stream";
        }

        return contentTypeHeader;
    }

}
