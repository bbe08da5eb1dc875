/*
 * Asks TaskPool to flush its cache of dynamic fields and sends the user back to the page they came
 * from. The result travels in the URL fragment. The action first checks the login, then makes one
 * HTTP GET with the session's application configuration, and builds the redirect from the "page"
 * parameter and the rest of the query string.
 */
package cz.zenvovan.applications.externaldatabasemanager.actions;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Flush cache of dynamic fields for CustomObjects in TaskPool.
 * 
 */
public class FlushTaskPoolDynamicFieldsCacheAction extends Action {

	private Logger log = Logger.getLogger(this.getClass());

	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			request.setCharacterEncoding("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			log.error("Not supported character encoding.", ex);
		}

		if (!LoginAction.isAnyLogged(request)) {
			return actionMapping.findForward("accessDenied");
		}

		// The check above ensures it is not null.
		boolean flushed = flushTaskPoolDynamicFieldsCache((ApplicationXml) request.getSession().getAttribute(LoginAction.APPLICATION_XML_KEY));

		// The "page" parameter names the forward, for example "edit" or "list".
		ActionForward af = new ActionForward(actionMapping.findForward(request.getParameter("page")));
		// The query "page=list&objectName=X" becomes "<path>?objectName=X#tpDfFlushed=true". Only
		// the first match is removed, and only when another parameter follows it.
		af.setPath(af.getPath() + "?" + request.getQueryString().replaceFirst("page=(edit|list)&", "") + "#tpDfFlushed=" + String.valueOf(flushed));

		return af;
	}

	/**
	 * Flush cache of dynamic fields for CustomObjects in TaskPool.
	 * 
	 * @param applicationXml
	 * @return true if TaskPool confirmed the flush, false otherwise.
	 */
	private boolean flushTaskPoolDynamicFieldsCache(ApplicationXml applicationXml) {
		String taskpoolUrl = applicationXml.getTaskpoolUrl();
		// An empty URL is not caught here. It fails in the URL constructor, lands in the catch and
		// also gives false.
		if (taskpoolUrl == null) {
			this.log.info("TaskPool URL is empty");
			return false;
		}

		try {
			URL url = new URL(taskpoolUrl + "/flushDynamicFieldsCache");
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoInput(true);
			BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			// Only the first response line is read and checked.
			String line = rd.readLine();
			rd.close();
			this.log.info("Response text '" + line + "'");
			// The match must be exact. A null first line throws and ends in the catch, so the
			// result is false.
			return line.equals("Cache of dynamic fields flushed");
		} catch (Exception e) {
			this.log.error("flush failed", e);
		}

		return false;
	}
}
