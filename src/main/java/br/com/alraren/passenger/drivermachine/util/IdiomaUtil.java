/*
 * Keeps one shared language list, set through setData, and answers lookups on it: an id by
 * position, all names for display, and an entry by id. Lookups return empty values rather than
 * null when no list is set.
 */
package br.com.alraren.passenger.drivermachine.util;

import br.com.alraren.passenger.drivermachine.obj.json.IdiomaObj;

public class IdiomaUtil {

    private static IdiomaObj idiomaObj;
    private static IdiomaUtil instance;

    public void setData(IdiomaObj idiomaObj){
        this.idiomaObj = idiomaObj;
    }

    public IdiomaObj getData(){
        return this.idiomaObj;
    }

    /**
     * Lazily creates the shared instance; the list itself sits in a static field.
     */
    public static IdiomaUtil getInstance(){
        if(instance == null){

            instance = new IdiomaUtil();
        }
        return instance;
    }

    /**
     * An out-of-range index throws and is caught, so index 5 of a three-entry list gives an empty
     * string.
     */
    public String getIdFromIndex(int index){
        if(idiomaObj != null && idiomaObj.getResponse() != null){
            try{
                return idiomaObj.getResponse()[index].getId();
            }catch(Exception e){
                return "";
            }
        }
        return "";
    }

    public String[] getTextoIdiomas(){

        if(idiomaObj != null && idiomaObj.getResponse() != null){

            String[] lstTxtIdioma = new String[idiomaObj.getResponse().length];
            int x = 0;
            for (IdiomaObj.IdiomaJson obj : idiomaObj.getResponse()) {
                // Names keep the response order, so position i here matches getIdFromIndex(i).
                lstTxtIdioma[x++] = obj.getNome();
            }

            return lstTxtIdioma;
        }else{

            return new String[0];
        }
    }

    public IdiomaObj.IdiomaJson getIdiomaById(String id){

        if(!Util.ehVazio(id) && idiomaObj != null && idiomaObj.getResponse() != null){

            for (IdiomaObj.IdiomaJson obj : idiomaObj.getResponse()) {

                if(id.equals(obj.getId())){

                    return obj;
                }
            }

        }

        IdiomaObj lObj = new IdiomaObj();
        // With no match, or with no data, a new empty entry is returned instead of null; the inner
        // class needs an outer IdiomaObj instance to be built.
        return lObj.new IdiomaJson();
    }

}
