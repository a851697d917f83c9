/*
 * Reports a parse failure, either with a plain message or with one built from parser state. The
 * three-argument constructor stores the last consumed token, the expected token sequences as kind
 * indices into tokenImage, and the token images. getMessage then prints the offending input, its
 * position and every expected sequence. add_escapes makes token text printable.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

public class ParseException extends Exception
{
  /**
   * True only for the three-argument constructor; getMessage formats parser state only when it is
   * set.
   */
  protected boolean specialConstructor;

  public Token currentToken;

  public int[][] expectedTokenSequences;

  public String[] tokenImage;

  protected String eol = System.getProperty("line.separator", "\n");

  public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal, String[] tokenImageVal)
  {
    super("");
    specialConstructor = true;
    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequencesVal;
    tokenImage = tokenImageVal;
  }

  public ParseException()
  {
    super();
    specialConstructor = false;
  }

  public ParseException(String message)
  {
    super(message);
    specialConstructor = false;
  }

  @Override
  public String getMessage()
  {
    if (!specialConstructor)
    {
      return super.getMessage();
    }
    String expected = "";
    int maxSize = 0;
    for (int i = 0; i < expectedTokenSequences.length; i++)
    {
      if (maxSize < expectedTokenSequences[i].length)
      {
        maxSize = expectedTokenSequences[i].length;
      }
      for (int j = 0; j < expectedTokenSequences[i].length; j++)
      {
        expected += tokenImage[expectedTokenSequences[i][j]] + " ";
      }
      // Kind 0 marks end of input, so a sequence not ending in kind 0 gets "..." to show that more
      // tokens may follow.
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0)
      {
        expected += "...";
      }
      expected += eol + "    ";
    }
    String retval = "Encountered \"";
    // currentToken.next is the first unconsumed token, so it must be non-null. The loop shows as
    // many tokens as the longest expected sequence and stops early at end of input.
    Token tok = currentToken.next;
    for (int i = 0; i < maxSize; i++)
    {
      if (i != 0)
      {
        retval += " ";
      }
      if (tok.kind == 0)
      {
        retval += tokenImage[0];
        break;
      }
      retval += add_escapes(tok.image);
      tok = tok.next;
    }
    retval += "\" at line " + currentToken.next.beginLine + ", column " + currentToken.next.beginColumn;
    retval += "." + eol;
    // A single sequence gets the singular wording.
    if (expectedTokenSequences.length == 1)
    {
      retval += "Was expecting:" + eol + "    ";
    }
    else
    {
      retval += "Was expecting one of:" + eol + "    ";
    }
    retval += expected;
    return retval;
  }

  protected String add_escapes(String str)
  {
    StringBuffer retval = new StringBuffer();
    for (int i = 0; i < str.length(); i++)
    {
      switch (str.charAt(i))
      {
      case 0:
        continue;
      case '\b':
        retval.append("\\b");
        continue;
      case '\t':
        retval.append("\\t");
        continue;
      case '\n':
        retval.append("\\n");
        continue;
      case '\f':
        retval.append("\\f");
        continue;
      case '\r':
        retval.append("\\r");
        continue;
      case '\"':
        retval.append("\\\"");
        continue;
      case '\'':
        retval.append("\\\'");
        continue;
      case '\\':
        retval.append("\\\\");
        continue;
      default:
        char c;
        if ((c = str.charAt(i)) < 0x20 || c > 0x7e)
        {
          String s = "0000" + Integer.toString(c, 16);
          retval.append("\\u" + s.substring(s.length() - 4, s.length()));
        }
        else
        {
          retval.append(c);
        }
        continue;
      }
    }
    return retval.toString();
  }
}
