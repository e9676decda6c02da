/*
 * Tells whether a string parses as a Java int; null, empty, decimal or out-of-range text gives
 * false.
 */
package belvotec.app.wordchase;

class NumberChecker {

    public static boolean isInteger(String input) {
         try {
            Integer.parseInt(input);
            return true;
         }
         catch(NumberFormatException e) {
            return false;
         }
    }
}
