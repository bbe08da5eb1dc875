/*
 * Jersey resource configuration that scans the restserver package, so resource classes there, such
 * as Version, get registered.
 */
package cz.zenvovan.applications.externaldatabasemanager.restserver;

import com.sun.jersey.api.core.PackagesResourceConfig;

public class CustomApplication extends PackagesResourceConfig {

	public CustomApplication() {
		super("cz.zenvovan.applications.externaldatabasemanager.restserver");
	}
}
