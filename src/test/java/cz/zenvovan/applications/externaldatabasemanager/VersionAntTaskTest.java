/*
 * Tests that VersionAntTask stamps a properties file with a build date and a version derived from
 * a build number, that the packaged MessageResources bundle carries a stamped date, and that
 * Auditlog writes through the log4j root logger. The stamp helper seeds a temporary file with
 * version 1.0.3, runs the task on it, and reads the file back.
 */
package cz.zenvovan.applications.externaldatabasemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class VersionAntTaskTest {

    /**
     * Each call writes and stamps its own temporary file, so one stamp never sees an earlier one.
     * The file is deleted only when the JVM exits.
     */
    private static Properties stamp(String buildNumber) throws Exception {
        File file = File.createTempFile("MessageResources", ".properties");
        file.deleteOnExit();
        Properties properties = new Properties();
        properties.setProperty("edm.version", "1.0.3");
        FileOutputStream out = new FileOutputStream(file);
        properties.store(out, null);
        out.close();

        VersionAntTask task = new VersionAntTask();
        task.setResourcesFile(file);
        task.setPropertyBuildDateKey("edm.buildDate");
        task.setPropertyBuildVersionKey("edm.version");
        // The pattern yyyyMMddHHmm always has 12 digits, which is why the build date is matched
        // against \d{12}.
        task.setDatePattern("yyyyMMddHHmm");
        task.setTeamCityBuildNumber(buildNumber);
        task.execute();

        properties = new Properties();
        FileInputStream in = new FileInputStream(file);
        properties.load(in);
        in.close();
        return properties;
    }

    @Test
    public void stampsBuildDateAndBuildNumber() throws Exception {
        Properties stamped = stamp("57");
        assertTrue(stamped.getProperty("edm.buildDate").matches("\\d{12}"));
        // With seed 1.0.3 and build number 57 the expected 57.3 keeps the 3 that ends the seed. An
        // empty build number leaves the seed unchanged.
        assertEquals("57.3", stamped.getProperty("edm.version"));
        assertEquals("1.0.3", stamp("").getProperty("edm.version"));
    }

    @Test
    public void buildStampsPackagedResources() {
        // The bundle comes from the test classpath, so this passes only if the build stamped the
        // packaged resources.
        ResourceBundle resources = ResourceBundle.getBundle("cz.zenvovan.applications.externaldatabasemanager.MessageResources");
        assertTrue(resources.getString("edm.buildDate").matches("\\d{12}"));
    }

    @Test
    public void auditlogWritesToTheLog() {
        StringWriter log = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        // The appender is removed in finally so that later tests do not keep writing into this
        // StringWriter, even when the call throws.
        Logger.getRootLogger().addAppender(appender);
        try {
            Auditlog.writeToAuditLog("row 5 deleted");
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        // SimpleLayout writes the level, " - ", the message and a line separator. trim drops the
        // separator, so an info-level entry reads "INFO - row 5 deleted".
        assertEquals("INFO - row 5 deleted", log.toString().trim());
    }
}
