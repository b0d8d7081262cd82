/*
 * Extends a column description into a filter condition: a comparison operator, a list of values to
 * compare against, and a flag for combining with other filters by AND. Nested enums convert filter
 * joins and operators from integer codes, names and SQL symbols, and render an operator back as
 * SQL text. A JSON-built filter takes the base field's name, value and index plus an operator
 * parsed with the SQL-aware converter; values and the AND flag are set only through methods.
 */
package com.renvovia.pts.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PTS_DBFilterField extends PTS_DBField {
    static final String STR_LOG_TAG = "PTS_DBFilterield";

    public enum eFilterType {
        eftAnd, eftOr;
        // convenience method for conversion from Int
        public static eFilterType fromInt(int i) {
            eFilterType Type;
            // Codes 0 and 1 give eftAnd and eftOr; every other code gives eftAnd.
            switch (i) {
                case 0:
                    Type = eftAnd;
                    break;
                case 1:
                    Type = eftOr;
                    break;
                default:
                    Type = eftAnd;
                    break;
            }
            return Type;
        }
        public static eFilterType fromString(String s) {
            eFilterType Type = eftAnd;
            try {
                // Case-insensitive; anything but "OR", null included since its exception is
                // swallowed, gives eftAnd.
                Type = s.equalsIgnoreCase("AND")?eftAnd:
                       s.equalsIgnoreCase("OR")?eftOr:eftAnd;
            }
            catch(Exception e) {

            }
            return Type;
        }
    }
    public enum eFilterOperator {
        efoEqual, efoNotEqual, efoLIKE, efoGreaterThan, efoGreaterThanOrEqual, efoLessThan, efoLessThanOrEqual, efoNotLIKE, efoIn, efoNotIn;
        // convenience method for conversion from Int
        public static eFilterOperator fromInt(int i) {
            eFilterOperator Operator;
            // Codes 0 to 9 follow declaration order, so fromInt(3) is efoGreaterThan; out-of-range
            // codes give efoEqual.
            switch (i) {
                case 0:
                    Operator = efoEqual;
                    break;
                case 1:
                    Operator = efoNotEqual;
                    break;
                case 2:
                    Operator = efoLIKE;
                    break;
                case 3:
                    Operator = efoGreaterThan;
                    break;
                case 4:
                    Operator = efoGreaterThanOrEqual;
                    break;
                case 5:
                    Operator = efoLessThan;
                    break;
                case 6:
                    Operator = efoLessThanOrEqual;
                    break;
                case 7:
                    Operator = efoNotLIKE;
                    break;
                case 8:
                    Operator = efoIn;
                    break;
                case 9:
                    Operator = efoNotIn;
                    break;
                default:
                    Operator = efoEqual;
                    break;
            }
            return Operator;
        }
        public static eFilterOperator fromString(String s) {
            eFilterOperator Operator = efoEqual;
            try {
                // Matches the underscore names without regard to case; unknown text, and null
                // through the catch, fall back to efoEqual.
                Operator = s.equalsIgnoreCase("Equal")?efoEqual:
                           s.equalsIgnoreCase("Not_Equal")?efoNotEqual:
                           s.equalsIgnoreCase("LIKE")?efoLIKE:
                           s.equalsIgnoreCase("NOTLIKE")?efoNotLIKE:
                           s.equalsIgnoreCase("Greater_Than")?efoGreaterThan:
                           s.equalsIgnoreCase("Greater_Than_Equal")?efoGreaterThanOrEqual:
                           s.equalsIgnoreCase("Less_Than")?efoLessThan:
                           s.equalsIgnoreCase("Less_Than_Equal")?efoLessThanOrEqual:
                           s.equalsIgnoreCase("IN")?efoIn:
                           s.equalsIgnoreCase("NOT_IN")?efoNotIn:efoEqual;
            }
            catch(Exception e) {
                Operator = efoEqual;
            }
            return Operator;
        }
        public static eFilterOperator fromSQLString(String s) {
            eFilterOperator Operator = efoEqual;
            try {
                // Accepts SQL symbols and the names used by fromString: symbols and most names
                // must match case exactly, while LIKE, NOTLIKE, IN and NOT_IN ignore case. For
                // example "!=" and "<>" both give efoNotEqual, while "not_equal" or "NOT LIKE"
                // fall through to efoEqual.
                Operator = s.equals("=")?efoEqual:s.equals("Equal")?efoEqual:
                           s.equals("<>")?efoNotEqual:s.equals("Not_Equal")?efoNotEqual:s.equals("!=")?efoNotEqual:
                           s.equalsIgnoreCase("LIKE")?efoLIKE:
                           s.equalsIgnoreCase("NOTLIKE")?efoNotLIKE:
                           s.equals(">")?efoGreaterThan:s.equals("Greater_Than")?efoGreaterThan:
                           s.equals(">=")?efoGreaterThanOrEqual:s.equals("Greater_Than_Equal")?efoGreaterThanOrEqual:
                           s.equals("<")?efoLessThan:s.equals("Less_Than")?efoLessThan:
                           s.equals("<=")?efoLessThanOrEqual:s.equals("Less_Than_Equal")?efoLessThanOrEqual:
                           s.equalsIgnoreCase("IN")?efoIn:
                           s.equalsIgnoreCase("NOT_IN")?efoNotIn:efoEqual;
            }
            catch(Exception e) {
                Operator = efoEqual;
            }
            return Operator;
        }
        public static String toSQLString(eFilterOperator eOperator) {
            String sRet = "=";
            try {
                // Every result is padded with spaces so it can sit between a column name and a
                // value, for example "qty" + " >= " + "5"; the IN forms come out lower case. A
                // null operator throws in the switch, and the catch returns an unpadded "=".
                switch (eOperator) {
                    case efoEqual:
                        sRet = " = ";
                        break;
                    case efoNotEqual:
                        sRet = " <> ";
                        break;
                    case efoGreaterThan:
                        sRet = " > ";
                        break;
                    case efoGreaterThanOrEqual:
                        sRet = " >= ";
                        break;
                    case efoLessThan:
                        sRet = " < ";
                        break;
                    case efoLessThanOrEqual:
                        sRet = " <= ";
                        break;
                    case efoLIKE:
                        sRet = " LIKE ";
                        break;
                    case efoNotLIKE:
                        sRet = " NOT LIKE ";
                        break;
                    case efoIn:
                        sRet = " in ";
                        break;
                    case efoNotIn:
                        sRet = " not in ";
                        break;
                }
            }
            catch (Exception e) {
                sRet = "=";
            }
            return sRet;
        }
    }
    private eFilterOperator m_eOperator = eFilterOperator.efoEqual;
    /**
     * Defaults to false and is only stored and returned here.
     */
    private boolean m_bAndWithAllOtherFilters = false;
    /**
     * Holds the comparison values in insertion order; duplicates are kept.
     */
    private List<String> m_aValues = new ArrayList<>();

    public PTS_DBFilterField() {

    }

    public PTS_DBFilterField(JSONObject joFilter) {
        // super handles a null object, but the has call below then throws; the catch logs it and
        // leaves the operator as efoEqual.
        super(joFilter);
        try {
            if (joFilter.has("operator")) {
                // An absent operator key keeps efoEqual.
                setFilterOperator(joFilter.getString("operator"));
            }
        }
        catch(Exception e) {
            Log.d(STR_LOG_TAG, "PTS_DBFilterField: Exception: " + e.getMessage());
        }
    }

    /**
     * String input goes through fromSQLString, not fromString, so symbols such as ">=" work here
     * as well as names.
     */
    public void setFilterOperator(String sOperator) {
        m_eOperator = eFilterOperator.fromSQLString(sOperator);
    }

    public void setFilterOperator(int nOperator) {
        m_eOperator = eFilterOperator.fromInt(nOperator);
    }

    public void setFilterOperator(eFilterOperator eOperator) {
        m_eOperator = eOperator;
    }

    public eFilterOperator getFilterOperator() {
        return m_eOperator;
    }

    public void addValue(String sValue) {
        m_aValues.add(sValue);
    }

    /**
     * Returns the live list, so changes the caller makes to it show up in this filter.
     */
    public List<String> getValues() {
        return m_aValues;
    }

    public void setAndWithAllOtherFilters(boolean b) {
        m_bAndWithAllOtherFilters = b;
    }

    public boolean getAndWithAllOtherFilters() { return m_bAndWithAllOtherFilters; }

}
