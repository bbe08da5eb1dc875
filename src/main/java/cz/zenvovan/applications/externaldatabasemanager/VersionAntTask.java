package cz.zenvovan.applications.externaldatabasemanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Task of Ant for resources of application.
 * Method execute write current date and time to resources (key for version is property buildDateKey) and teamCityBuildNumber if is set
 * to token "1.0" in property buildVersionKey.
 *
 */
public class VersionAntTask extends Task {
	/** Resources in predefined java.util.Properties format. */
	private File resourcesFile;
	/** Key for resources identified key of version of build (version that contain date time). */
	private String propertyBuildDateKey;
	/** Key for resources identified key of version of build, that can contain token "1.0", which will be replaced with teamCityBuildNumber.  */
	private String propertyBuildVersionKey;
	/** Pattern for date in format java.text.SimpleDateFormat. */
	private String datePattern;
	private String teamCityBuildNumber;

	public void setResourcesFile(File resourcesFile) {
		this.resourcesFile = resourcesFile;
	}

	public void setPropertyBuildDateKey(String propertyBuildDateKey) {
		this.propertyBuildDateKey = propertyBuildDateKey;
	}

	public void setPropertyBuildVersionKey(String propertyBuildVersionKey) {
		this.propertyBuildVersionKey = propertyBuildVersionKey;
	}

	public void setDatePattern(String datePattern) {
		this.datePattern = datePattern;
	}

	public void setTeamCityBuildNumber(String teamCityBuildNumber) {
		this.teamCityBuildNumber = teamCityBuildNumber;
	}

	public void execute() throws BuildException {
		try {
			// The date is formatted before the file is read. With pattern "yyyyMMddHHmm" the value
			// is twelve digits, such as "202401311530".
			String buildInfo = new SimpleDateFormat(datePattern).format(new Date());

			Properties properties = new Properties();
			FileInputStream fis = new FileInputStream(this.resourcesFile);
			properties.load(fis);
			// The input stream is closed before the same file is opened for writing, because
			// FileOutputStream truncates the file.
			fis.close();
			properties.setProperty(this.propertyBuildDateKey, buildInfo);
			// The build number is applied only when it is non-empty, and only the first "1.0" is
			// replaced. For example, "1.0.3" with build number 57 becomes "57.3".
			if (teamCityBuildNumber != null && teamCityBuildNumber.length() > 0) {
				properties.setProperty(propertyBuildVersionKey,
						properties.getProperty(propertyBuildVersionKey).replaceFirst("1.0", teamCityBuildNumber));
			}
			// store rewrites the whole file, so comments in the original resources file are not
			// kept.
			FileOutputStream fos = new FileOutputStream(resourcesFile);
			properties.store(fos, null);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			// Any failure is only logged and no BuildException is thrown, so the build goes on.
			super.log(e.toString());
		}

	}

}
