/*
 * Logs a user in and stores the application configuration in the session, where the other actions
 * look for it to confirm the login. There are two routes. One takes a username, password and XML
 * code from the form and checks them against the loaded application.xml. The other takes a
 * one-time external key that putExternAccess created earlier. Either route may fail, and then the
 * session entry is removed and the login page is shown.
 */
package cz.zenvovan.applications.externaldatabasemanager.actions;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXmlManager;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * Login to application by application.xml key.
 *
 */
public class LoginAction extends Action {

	private Logger log = Logger.getLogger(this.getClass());

    public static final String APPLICATION_XML_KEY = "access_key";

	private static final String EXTERNAL_ACCESS = "external_access_key";
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String XMLCODE = "xmlCode";

	/**
	 * Static and shared across all requests and threads. An entry stays until a login uses its
	 * key.
	 */
	private static Map<String, AccessData> accessMap = new ConcurrentHashMap<String, AccessData>();

	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		ApplicationXml applicationXml = null;
		DynaActionForm form = (DynaActionForm) actionForm;

		Locale locale = new Locale("cs");

		// All three credentials must be non-empty. Otherwise the external key is tried.
		if (form.getString(USERNAME) != null && form.getString(USERNAME).length() > 0 && form.getString(PASSWORD) != null
				&& form.getString(PASSWORD).length() > 0 && form.getString(XMLCODE) != null && form.getString(XMLCODE).length() > 0) {

			applicationXml = ApplicationXmlManager.getInstance().getApplicationXml(
					form.getString(XMLCODE),
					super.getServlet().getServletContext().getRealPath(
							ApplicationXmlManager.getApplicationXmlRelativePath(form.getString(XMLCODE))));
			// If the credentials are wrong, the loaded configuration is dropped and the request
			// goes on as a failed login.
			if (applicationXml != null && !applicationXml.isAccess(form.getString(USERNAME), form.getString(PASSWORD))) {
				applicationXml = null;
			}
		} else if (form.getString(EXTERNAL_ACCESS) != null && form.getString(EXTERNAL_ACCESS).length() > 0) {
			// remove() both looks up and deletes the key, so each key works once.
			AccessData accessData = accessMap.remove(form.getString(EXTERNAL_ACCESS));
			// unknown or already used key leads to the login page
			if (accessData != null) {
				applicationXml = accessData.getApplicationXml();
				locale = accessData.getLocale();
			}
		}

		if (applicationXml == null) {
	        // A failed attempt also clears an earlier login in this session.
	        request.getSession().removeAttribute(APPLICATION_XML_KEY);
			ActionForward af = actionMapping.findForward("loginPage");
			request.setAttribute("title", "title." + af.getPath());
			return af;
		}

		// Struts reads the user's locale from this session key. A password login always gets Czech
		// here.
		request.getSession().setAttribute("org.apache.struts.action.LOCALE", locale);

		request.getSession().setAttribute(APPLICATION_XML_KEY, applicationXml);
		// A new session id after login, so an id known before it gives no access.
		request.changeSessionId();

		ActionForward af = new ActionForward(actionMapping.findForward("success"));
        // The application must list at least one custom object, because the first one is opened
        // after login.
        af.setPath(af.getPath() + "?objectName=" + applicationXml.getCustomObjectList().get(0).getObjectName());

		return af;
	}

	public static boolean isAnyLogged(HttpServletRequest request) {
		HttpSession session = request.getSession();
		return session.getAttribute(APPLICATION_XML_KEY) != null;
	}

	/**
	 * Returns the key that a later request must send as "external_access_key".
	 */
	public static String putExternAccess(ApplicationXml applicationXml, String lang) {
		// unguessable one-time key
		String externId = UUID.randomUUID().toString();

		accessMap.put(externId, new AccessData(applicationXml, lang));

		return externId;
	}
}
