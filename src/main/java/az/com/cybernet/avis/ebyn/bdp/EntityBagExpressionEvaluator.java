/*
 * Resolves an attribute name used in an expression to the value of the entity with that name in
 * the given EntityBag. A missing name or a null value is printed and rethrown as a
 * RuntimeException.
 */
package az.com.cybernet.avis.ebyn.bdp;

public class EntityBagExpressionEvaluator extends ExpressionEvaluator
{
    EntityBag eb;

    public EntityBagExpressionEvaluator(EntityBag eb)
    {
        this.eb=eb;
    }

    public Object getAttributeValue(String name)
    {
        try
        {
            Object val=eb.getValue(name);
            if(val==null)
                throw new Exception("requested attribute '"+name+"' not found.");
            return val;
        } catch(Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
