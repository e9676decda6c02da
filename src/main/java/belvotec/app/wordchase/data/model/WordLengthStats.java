/*
 * Holds three numbers that describe the words table: the word count and the shortest and longest
 * word lengths. WordQuery.getStats fills it from one aggregate query.
 */
package belvotec.app.wordchase.data.model;

public class WordLengthStats {

    private int count;
    private int minLength;
    private int maxLength;

    public int getCount() {
        return count;
    }

    public void setCount( int count ) {
        this.count = count;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength( int minLength ) {
        this.minLength = minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength( int maxLength ) {
        this.maxLength = maxLength;
    }
}
