/*
 * Finds the position of a DBObject in a list. Elements are scanned in order, and the first one
 * that equals the target, or that is a DBObject with the same id as a non-null target, gives the
 * index. The result is -1 when nothing matches.
 */
package macy;

import BD.DBObject;

import java.util.ArrayList;

public class PositionFinder 
{
    private DBObject objet;
    private ArrayList<?> liste;

    public PositionFinder(DBObject elt, ArrayList<?> list)
    {
        setListe(list);
        setObjet(elt);
    }

    
    /**
     * Permet de trouver l'index de la liste pour un objet donné.
     * @return Retourne -1 si objet vide ou non présent dans la liste.
     */
    public int getPosition()
    {
        int index = 0;
        for (Object obj : liste)
        {
            // Equality is tried before the id match, so an element whose equals() accepts the
            // target wins even if its id differs.
            if (obj.equals(objet))
                return index;
            if (obj instanceof DBObject)
            {
                DBObject dbo = (DBObject) obj;
                if (objet!=null)
                {
                    // Ids are compared with ==, on the int values that getId returns; example:
                    // target id 5 matches the first DBObject in the list whose id is 5.
                    if (objet.getId() == dbo.getId())
                        return index;
                }
            }
            index++;
        }
        
        return -1;
    }

    public DBObject getObjet() {
        return objet;
    }

    public void setObjet(DBObject objet) {
        this.objet = objet;
    }

    public ArrayList<?> getListe() {
        return liste;
    }

    public void setListe(ArrayList<?> liste) {
        this.liste = liste;
    }
}
