/*
 * Checks whether a company name is free. A POST carries operation new or edit, companyname, and id
 * for edit. The reply is plain text true when the database count is zero and false otherwise. The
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

public class TestCompany extends HttpServlet 
{
    private static Logger log = Logger.getLogger(TestCompany.class);

    /**
     * Writes "true" when the company name is not used yet, otherwise "false".
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
               response.setContentType("text/plain");

               try
               {
            	    // A missing session attribute leaves applicationXml null, so the later
            	    // getDatabaseAccess call throws into the catch block.
            	    ApplicationXml applicationXml = (ApplicationXml) request.getSession().getAttribute(LoginAction.APPLICATION_XML_KEY);

					// operation must be present: a null value throws at equals, and the client
					// receives ERROR.
					String operation = request.getParameter("operation");
                    // id stays 0 unless operation is edit; a non-numeric id throws
                    // NumberFormatException, which is handled below.
                    Integer id = 0;

                    if(operation.equals("edit"))
                    {
					          id = Integer.parseInt(request.getParameter("id"));
                    }

					String companyName = request.getParameter("companyname");

					Integer count = -1;
					
					// Any operation other than new, including unknown values, takes the edit
					// branch, with id 0 unless operation was edit.
					if(operation.equals("new"))
					{
					     count = applicationXml.getDatabaseAccess().testCompanyNameNew(companyName);
					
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
						 count = applicationXml.getDatabaseAccess().testCompanyNameEdit(companyName, id);
					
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
            catch (Exception e)
            {
                // Parameters are read again here because the locals are scoped inside the try
                // block.
                log.error("TestCompany company id '" + request.getParameter("id") + "' of name: " + request.getParameter("companyname") + ", operation:" + request.getParameter("operation") + " failed", e);

                // The status stays 200 and the body starts with "ERROR: " followed by the
                // exception text, so callers must check for that prefix besides true and false.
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
