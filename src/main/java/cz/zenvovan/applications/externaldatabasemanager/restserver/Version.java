/*
 * Serves a GET endpoint that returns the application version as JSON, read through EdmUtils from
 * the message resources bundle. Because both the class and the method carry a path, the endpoint
 * is version/version relative to the servlet mapping.
 */
package cz.zenvovan.applications.externaldatabasemanager.restserver;

import com.google.gson.Gson;

import cz.zenvovan.applications.externaldatabasemanager.util.EdmUtils;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("version")
public class Version {

	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("version")
	public String getVersion() throws Exception {
		Map<String, Object> data = new HashMap<>();
		data.put("version", EdmUtils.getVersion());

		return new Gson().toJson(data);
	}
}
