/*
 * Checks whether a username is free. A POST carries operation new or edit, username, and id for
 * edit. The reply is plain text true when the database count is zero and false otherwise. The
 * database access comes from the ApplicationXml kept in the session under LoginAction's key, so a
 * logged-in session is required. Any failure is logged and returned as ERROR text instead of an
 * HTTP error status.
 */
package cz.zenvovan.applications.externaldatabasemanager.servlets;

import cz.zenvovan.applications.externaldatabasemanager.actions.LoginAction;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * TestUsername servlet.
 *
 */
public class TestUsername extends HttpServlet
{
	private static Logger log = Logger.getLogger(TestUsername.class);

   /**
     * Writes "true" when the username is not used yet, otherwise "false".
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
                response.setContentType("text/plain");

                try
                {
            	    // Without that session attribute applicationXml is null, and the
            	    // getDatabaseAccess call below throws into the catch block.
            	    ApplicationXml applicationXml = (ApplicationXml) request.getSession().getAttribute(LoginAction.APPLICATION_XML_KEY);

					// A missing operation parameter makes equals throw, so the client receives
					// ERROR.
					String operation = request.getParameter("operation");
                    // id stays 0 unless operation is edit; a non-numeric id raises
                    // NumberFormatException, which ends in the catch block.
                    Integer id = 0;

                    if(operation.equals("edit"))
                    {
					          id = Integer.parseInt(request.getParameter("id"));
                    }

					String username = request.getParameter("username");

					Integer count = -1;

					// Every operation value other than new, unknown ones included, falls into the
					// edit branch, with id 0 unless operation was edit.
					if(operation.equals("new"))
					{
					     count = applicationXml.getDatabaseAccess().testUsernameNew(username);

					     if(count == 0)
					     {
					     	  response.getWriter().write("true");
					     }
					     else
					     {
						      response.getWriter().write("false");
					     }
					}
					else
					{
						 count = applicationXml.getDatabaseAccess().testUsernameEdit(username, id);

							if(count == 0)
							{
								response.getWriter().write("true");
							}
							else
							{
								response.getWriter().write("false");
							}
					}
            }
            catch(Exception e)
            {
                // Parameters are fetched again because the try block's locals are out of scope
                // here.
                log.error("TestUsername user '" + request.getParameter("id") + "' of username: " + request.getParameter("username") + ", operation:" + request.getParameter("operation") + " failed", e);

                // The body "ERROR: " plus the exception text goes out with status 200, so callers
                // must look for that prefix as well as true and false.
                response.getWriter().write("ERROR: " + e.toString());
            }
   }

    public void submitAction()
    {
    }

    public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest request)
    {
        return null;
    }

    public void reset(ActionMapping actionMapping, HttpServletRequest request)
    {
    }
}
