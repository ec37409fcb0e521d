package org.cytato.contentmanagement.codelistmanager.util;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;

/**
 * 
 * The Class RowIterator allow to iterate on a result set
 *
 */
public class RowIterator implements Iterator<List<String>>{

	/**
	 * Each iterator opens its own session when built; remove closes the result set and releases
	 * that session.
	 */
	private DBSession session = DBSession.connect();
	
	private ResultSet rs;
	
	public RowIterator(Select select) throws Exception{
		
		// If the query fails, the session is released before rethrowing, since the caller gets no
		// iterator to call remove on.
		try{
			rs=select.getResults(session);
		}catch(Exception e){session.release();throw e;}
	}
	
	@Override
	public boolean hasNext() {
		
		// This moves the cursor, so call hasNext once before each next; an error is thrown
		// unchecked, since the iteration cannot go on.
		try{
			return rs.next();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<String> next() {
		
		try{
			ArrayList<String> returnList = new ArrayList<String>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				returnList.add(rs.getString(i));
			}
			return returnList;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public void remove() {
		try{
			rs.close();
		}catch(Exception e){}
		session.release();
	}

	
}
