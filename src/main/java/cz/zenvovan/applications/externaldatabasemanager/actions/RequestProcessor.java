/*
 * Prepares custom object forms before Struts fills them from the request. The request encoding is
 * set first. Then, for a logged-in user, the form is given the object name and the session's
 * application configuration. After that the normal Tiles and Struts population runs.
 */
package cz.zenvovan.applications.externaldatabasemanager.actions;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.forms.AbstractCustomObjectForm;

import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.TilesRequestProcessor;

/**
 * Extends of TilesRequestProcessor for pre set object name and ApplicationXml from session to form before population.
 * 
 */
public class RequestProcessor extends TilesRequestProcessor {

	@Override
	protected void processPopulate(HttpServletRequest request, HttpServletResponse response, ActionForm actionForm, ActionMapping actionMapping)
			throws ServletException {

		try {
			// This must happen before any parameter is read, or it has no effect on how they are
			// decoded.
			request.setCharacterEncoding("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			this.log.error("Not supported character encoding.", ex);
		}

		if (LoginAction.isAnyLogged(request) && actionForm instanceof AbstractCustomObjectForm) {
			AbstractCustomObjectForm form = (AbstractCustomObjectForm) actionForm;
			// A request parameter takes priority over a request attribute. The attribute carries
			// the name, for example one set by SuccessAction, when a request is forwarded.
			if (request.getParameter("objectName") != null) {
				form.resetObjectNameByRequestProcessor(request.getParameter("objectName"),
						(ApplicationXml) request.getSession().getAttribute(LoginAction.APPLICATION_XML_KEY));
			} else if (request.getAttribute("objectName") != null) {
				form.resetObjectNameByRequestProcessor(request.getAttribute("objectName").toString(),
						(ApplicationXml) request.getSession().getAttribute(LoginAction.APPLICATION_XML_KEY));
			}
		}

		// Called last, so the form already knows its object and configuration when the request
		// values are copied in.
		super.processPopulate(request, response, actionForm, actionMapping);
	}
}
