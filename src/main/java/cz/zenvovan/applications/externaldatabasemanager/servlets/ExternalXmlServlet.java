/*
 * Builds an ApplicationXml from the posted "xml" parameter and stores it in the shared
 * ApplicationXmlManager under "key2", the key ExternalLoginServlet later looks it up by. This post
 * must therefore precede a login for that key. It replies "OK" or an error line.
 */
package cz.zenvovan.applications.externaldatabasemanager.servlets;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXmlManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ExternalXmlServlet extends HttpServlet {

		private Logger log = Logger.getLogger(this.getClass());


		protected void doPost(HttpServletRequest request, HttpServletResponse response)
	            								  throws ServletException, IOException {
	        response.setContentType("text/plain");
	        // Declared outside the try so the error reply can echo the posted text, for instance
	        // when the ApplicationXml constructor throws.
	        String xml = "";

	        try {
	        	xml = request.getParameter("xml");
	        	this.log.debug(xml);
	        	ApplicationXmlManager.getInstance().addApplicationXml(request.getParameter("key2"), new ApplicationXml(xml));
	        	response.getWriter().write("OK");
	        }
	        catch (Exception e) {
	            this.log.error("Loading XML for key: " + request.getParameter("key2") + " failed", e);
	            response.getWriter().write("ERROR: " + e.toString() + "\tXML:\t" + xml);
	        }
	    }
}
