/*
 * Writes audit messages through a log4j logger named after this class, and keeps a shared static
 * username.
 */
package cz.zenvovan.applications.externaldatabasemanager;

import org.apache.log4j.Logger;

public class Auditlog {
    static final Logger resultLog = Logger.getLogger(Auditlog.class);

    public static String username = "";

    public static void writeToAuditLog(String message) {
        resultLog.info(message);
    }
}
