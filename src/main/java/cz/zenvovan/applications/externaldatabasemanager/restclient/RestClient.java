/*
 * Calls the taskpool REST API under <taskpoolUrl>/api/ for the edit forms. createResource is the
 * shared entry point: it builds the URL, adds basic authentication when a username is given, and
 * adds a customer-code header when one is set. notificate posts the object values as JSON.
 * updateData reads the record again from the database and posts its composed id, and the cache
 * flush posts with no body. Every public call logs a failure and rethrows it as a
 * RuntimeException.
 */
package cz.zenvovan.applications.externaldatabasemanager.restclient;

import com.google.gson.Gson;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.forms.EditCustomObjectForm;
import cz.zenvovan.applications.externaldatabasemanager.util.EdmUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

import org.apache.log4j.Logger;

public class RestClient {
	private static Logger log = Logger.getLogger(RestClient.class);

	public WebResource createResource(ApplicationXml applicationXml, String path, String customerCode, String username, String password) {
		String taskpoolUrl = applicationXml.getTaskpoolUrl();
		URI uri = UriBuilder.fromPath(taskpoolUrl)
				.path("api")
				.path(path)
				.build();

		Client c = Client.create();
		// With a null username no authentication filter is added, so requests go out without
		// credentials.
		if (username != null) {
			c.addFilter(new HTTPBasicAuthFilter(username, "!" + password));
		}

		log.info(String.format("Calling rest API url: '%s' for user: '%s'", uri.toString(), username));
		WebResource result = c.resource(uri);
		result.accept(MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_XML_TYPE);
		// A null or empty customer code means no header is sent.
		if (!EdmUtils.isEmpty(customerCode)) {
			// header() only gives a one-time builder, so a filter puts the code on every request
			result.addFilter(new ClientFilter() {
				public ClientResponse handle(ClientRequest request) {
					request.getHeaders().putSingle("X-Taskpool_CustomerCode", customerCode);
					return getNext().handle(request);
				}
			});
		}
		return result;
	}

	public void notificate(ApplicationXml applicationXml, CustomObjectValues editForm, String action, String customerCode, String username, String password) {

		try {
			WebResource resource = createResource(applicationXml, "edm/action", customerCode, username, password);

			Map<String, Object> params = new HashMap<>();
			// Copies the object's column values first and then sets action, so action overrides
			// any column of the same name.
			params.putAll(editForm.getObjectValues());
			params.put("action", action);

			// The JSON map is sent as a string body; the reply text is only logged.
			String result = resource.post(String.class, new Gson().toJson(params));
			log.info(String.format("Got result: '%s'", result));
		} catch (Exception ex) {
			log.error(ex);
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Shared by both helpdesk update calls, which differ only in the API path.
	 */
	private void updateData(String url, ApplicationXml applicationXml, EditCustomObjectForm editForm, String customerCode, String username, String password) {

		try {
			WebResource resource = createResource(applicationXml, url, customerCode, username, password);

			List<Map<String, Object>> keys = new ArrayList<>();
			// Builds a name/value pair for each primary key from the form's current values, the
			// lookup shape getCustomObject takes.
			for (String key : editForm.getCurrentCustomObject().getPrimaryKeys()) {
				Map<String, Object> k = new HashMap<>();
				k.put("name", key);
				k.put("value", editForm.getCurrentCustomObjectValues().getValue(key));
				keys.add(k);
			}
			// Reloads the record from the database, so the id below comes from stored values and
			// not from the form fields.
			CustomObjectValues values = applicationXml.getDatabaseAccess().getCustomObject(editForm.getObjectName(), keys);

			// queryParam returns a new resource, so the result must be reassigned; a missing
			// taskpool auth id is sent as -1.
			resource = resource.queryParam("authIdsStr", applicationXml.getTaskpoolAuthId() == null ? "-1" 
					: applicationXml.getTaskpoolAuthId());
			
			StringBuffer sb = new StringBuffer();
			// Key values are joined in primary-key order with no separator and nulls skipped: keys
			// a=12 and b=3 give id 123, and a null a gives 3.
			for (String key : editForm.getCurrentCustomObject().getPrimaryKeys()) {
				Object value = values.getObjectValues().get(key);
				if (value == null) {
					continue;
				}
				sb.append(value.toString());
			}
			resource = resource.queryParam("id", sb.toString());
			
			// Posts with no body; all parameters travel in the query string.
			String result = resource.post(String.class);
			log.info(String.format("Got result: '%s'", result));
		} catch (Exception ex) {
			log.error(ex);
			throw new RuntimeException(ex);
		}
	}
	
	public void updateHelpdeskData(ApplicationXml applicationXml, EditCustomObjectForm editForm, String customerCode, String username, String password) {		
		updateData("edm/updateHelpdeskData", applicationXml, editForm, customerCode, username, password);
	}

	public void updateHelpdeskCompanyData(ApplicationXml applicationXml, EditCustomObjectForm editForm, String customerCode, String username, String password) {
		updateData("edm/updateHelpdeskCompanyData", applicationXml, editForm, customerCode, username, password);
	}

	public boolean flushTaskPoolDynamicFieldsCache(ApplicationXml applicationXml, 
			String customerCode, String username, String password) {
		try {
			WebResource resource = createResource(applicationXml, 
					"edm/flushTaskPoolDynamicFieldsCache", 
					customerCode, username, password);

			String response = resource.post(String.class);
			// Returns true only when the reply text matches exactly, and false for any other
			// reply. An HTTP error status or a connection failure throws instead.
			return "Cache of dynamic fields flushed".equals(response);
		} catch (Exception ex) {
			log.error(ex);
			throw new RuntimeException(ex);
		}
	}
}
