/*
 * Splits a command line into words at spaces, but spaces inside double quotes or curly braces stay
 * part of the word, so set x "a b" {c d} yields four words. The whole split runs once in the
 * constructor, and getNextWord then hands the words out in order through a cursor that never moves
 * back.
 */
package se.elnolia.cello.ncli.server.completion.util;

import java.util.ArrayList;

public class WordTokenizer  {
  private String myStrToTokenize = null;
  private ArrayList myWordList = new ArrayList(0);
  /**
   * Index of the next word that getNextWord returns; it only grows.
   */
  private int wordIndex = 0;
  /**
   * Used as a flag: 1 while a quote is open and 0 after it closes.
   */
  private int nrOfQuotes = 0;
  /**
   * Brace counters: the tokenizer is inside braces while left exceeds right. Both reset when they
   * balance and when a word ends.
   */
  private int nrOfLeftCurlys = 0;
  private int nrOfRightCurlys = 0;

  public WordTokenizer(String strToTokenize)  {
    this.myStrToTokenize = strToTokenize;
    putWordsIntoList();
  }

  private void putWordsIntoList() {
      if (this.myStrToTokenize != null && this.myStrToTokenize.length() > 0) {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<this.myStrToTokenize.length(); i++) {
          char actChar = this.myStrToTokenize.charAt(i);
          if (actChar == ' ') {
            // Requiring a non-empty buffer means runs of spaces and leading spaces produce no
            // empty words.
            if (sb.length() > 0 && !isWithinQuotes() && !isWithinCurlyBrackets()) {
              myWordList.add(sb.toString());
              sb = new StringBuffer();
              nrOfRightCurlys = 0;
              nrOfLeftCurlys = 0;
            } else if (isWithinQuotes() || isWithinCurlyBrackets()) {
              sb.append(actChar);
            }
          } else if (actChar == '\"') {
            // check for left and right curly brackets
            if (isWithinCurlyBrackets()) {
              sb.append(actChar);
            } else if (isWithinQuotes()) {
              sb.append(actChar);
              nrOfQuotes = 0;
            } else {
              sb.append(actChar);
              nrOfQuotes++;
            }
          } else if (actChar == '{') {
            sb.append(actChar);
            // Braces inside quotes are kept as text but not counted, so "{" between quotes does
            // not hold the word open.
            if (!isWithinQuotes()) {
              nrOfLeftCurlys++;
            }
          } else if (actChar == '}') {
            sb.append(actChar);
            if (!isWithinQuotes()) {
              nrOfRightCurlys++;
              // The >= test resets the counters on balance and also on a stray closing brace, e.g.
              // a lone "}" leaves both at 0.
              if (nrOfRightCurlys >= nrOfLeftCurlys) {
                nrOfRightCurlys = 0;
                nrOfLeftCurlys = 0;
              }
            }
          } else {
            sb.append(actChar);
          }
        }
        // The last word is added even with a quote or brace still open, e.g. a "b c gives a and "b
        // c.
        if (sb.length() > 0)
          myWordList.add(sb.toString());
      }
    }

  private boolean isWithinQuotes() {
    if (nrOfQuotes > 0) {
      return true;
    } else {
      return false;
    }
  }

  private boolean isWithinCurlyBrackets() {
    if (nrOfLeftCurlys > nrOfRightCurlys) {
      return true;
    } else {
      return false;
    }
  }

  public String getNextWord() {
    // Null or empty input returns null on every call.
    if (this.myStrToTokenize != null && this.myStrToTokenize.length() > 0) {
      if (wordIndex >= this.myWordList.size()) {
        return null;
      } else {
        String nextWord = (String)myWordList.get(wordIndex);
        wordIndex++;
        return nextWord;
      }
    } else {
      return null;
    }
  }

  public boolean hasMoreWords() {
    // Turns false once getNextWord has handed out every word.
    if (wordIndex >= this.myWordList.size()) {
      return false;
    } else {
      return true;
    }
  }

  public int getNrOfWords() {
    return this.myWordList.size();
  }
}
