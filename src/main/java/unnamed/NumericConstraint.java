/*
 * Tests a number against either a range (kind 0) or a list of allowed integers (kind 1); any other
 * kind rejects every value.
 */
package unnamed;

public final class NumericConstraint
{

    public final int kind;
    public int[] allowedValues;
    public int minValue = 0;
    public long maxValue = 2147483647L;
    public final String typeName;

    public NumericConstraint(String typeName, int kind)
    {
        this.typeName = typeName;
        this.kind = kind;
        // A "Long" type raises the upper bound from 2147483647 to the long maximum; every other
        // name keeps the int maximum.
        if ("Long".equals(typeName))
        {
            this.maxValue = 9223372036854775807L;
        }
    }

    public final boolean matches(double value)
    {
        switch (kind)
        {
            case 0:
                if (!(value >= this.minValue && value <= this.maxValue))
                    return false;
                break;

            case 1:
                // The cast truncates toward zero, so 3.9 matches an allowed 3. allowedValues must
                // be set before a kind 1 check.
                int intValue = (int) value;
                boolean found = false;
                for (int i = 0; i < this.allowedValues.length; i++)
                {
                    if (intValue == this.allowedValues[i])
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                    return false;
                break;

            default:
                return false;
        }
        return true;
    }
}
