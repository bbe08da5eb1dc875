/*
 * Answers a plain-text login request by fetching the configuration stored in the shared
 * ApplicationXmlManager under the "key2" parameter, which ExternalXmlServlet registers. The
 * configuration's version must match "key3", and it must grant access to "key1", before the text
 * from LoginAction.putExternAccess is written. Every outcome, failures included, is reported in
 * the text body rather than as an HTTP error status.
 */
package cz.zenvovan.applications.externaldatabasemanager.servlets;

import cz.zenvovan.applications.externaldatabasemanager.actions.LoginAction;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXmlManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ExternalLoginServlet extends HttpServlet {

		private Logger log = Logger.getLogger(this.getClass());


		protected void doPost(HttpServletRequest request, HttpServletResponse response)
	            								  throws ServletException, IOException {
	        response.setContentType("text/plain");

	        try {
	          	ApplicationXml applicationXml = ApplicationXmlManager.getInstance().getApplicationXml(request.getParameter("key2"));


	          	// A null lookup and a version mismatch both give XML_NOT_FOUND, so a caller can't
	          	// tell them apart. The null test must come first so getVersion is never called on
	          	// null.
	          	if (applicationXml != null && applicationXml.getVersion().equals(request.getParameter("key3"))) {
	          		if (applicationXml.isAccess(request.getParameter("key1"))) {
		          		response.getWriter().write(LoginAction.putExternAccess(applicationXml, request.getParameter("lang")));
		          	}
		          	else {
		          		response.getWriter().write("ACCESS_DENIED");
		          	}
	          	}
	          	else {
	          		response.getWriter().write("XML_NOT_FOUND");
	          	}
	        }
	        catch (Exception e) {
	            // Anything thrown by the lookup, the access check or LoginAction ends here. It is
	            // logged with the user and key, then echoed to the client as an ERROR line.
	            this.log.error("Login user '" + request.getParameter("key1") + "' of key: " + request.getParameter("key2") + " failed", e);
	            response.getWriter().write("ERROR: " + e.toString());
	        }
	    }
}
