/*
 * Converts untyped lists into typed ones and slices lists into pages. objectToArrayList casts each
 * element directly, while getArrayListGenericCast converts each element by serialising it to JSON
 * and reading that back as the target class with BeanMapper. getPage cuts a 1-based page out of a
 * list.
 */
package pe.com.renlerel.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;

public class UtilArray {
	
	
	/**
	 * A null argument yields an empty list; an element that is not a T makes Class.cast throw
	 * ClassCastException, which is not caught here.
	 */
	public static <T> ArrayList<T> objectToArrayList(Object object,Class<T> fromClass){
		ArrayList<T> lista = new ArrayList<T>();
		ArrayList<Object> listaObject = (ArrayList<Object>)object;
		
		if(listaObject!=null){
			for (Object odb : listaObject) {
				lista.add(fromClass.cast(odb));
			}
		}
		return lista;

	}    	
	
	
	/**
	 * On any failure the error is logged and the elements converted so far are returned, so the
	 * result can be shorter than the input.
	 */
	public static <T> ArrayList<T> getArrayListGenericCast(List<Object> listObject,Class<T> fromClass){

		ArrayList<T> listResult= new ArrayList<T>();

		try {
			if(listObject!=null && listObject.size()>0){

				for(Object object : listObject){
					String iObjectString = BeanMapper.toJson(object);
					Log.i("UTIL", "jsonList:"+iObjectString);

					BeanMapper.fromJson( iObjectString, fromClass );

					listResult.add(fromClass.cast(BeanMapper.fromJson( iObjectString, fromClass )));
				}
			}
		} catch (Exception e) {
			Log.e("UTIL", "Exception:["+e.getMessage()+"]");
			e.printStackTrace(); 
		}


		return listResult;
	}	
	
	/**
	 * Retorna una parte de la lista Generica.
	 * @param list Lista a cortar.
	 * @param page Pagina deseada.
	 * @param pageSize Tamanio de la pagina.
	 * @return List<T>
	 */
	public static <T> List<T> getPage(List<T> list, int page, int pageSize) {
		// Pages are 1-based and both arguments must be positive.
		if (pageSize <= 0 || page <= 0) {
			throw new IllegalArgumentException("invalid page size: " + pageSize);
		}

		// Page 3 of size 10 on a 25-element list gives fromIndex 20 and end min(30, 25) = 25, so 5
		// items; a null list or a fromIndex past the end returns an immutable empty list. The
		// subList result is a view backed by the input list.
		final int fromIndex = (page - 1) * pageSize;
		if (list == null || list.size() < fromIndex) {
			return Collections.emptyList();
		}

		// Para no lanzar: IndexOutOfBoundsException.
		return list.subList(fromIndex, Math.min(pageSize + fromIndex, list.size()));
	}
	
}
