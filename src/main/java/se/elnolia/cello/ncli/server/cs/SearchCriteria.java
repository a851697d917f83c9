package se.elnolia.cello.ncli.server.cs;

import se.elnolia.cello.neal.cm.Scope;

public class SearchCriteria {
   
  /** The starting point for doing a search from. */
  private String moAddrStartPoint = null;
  
  /** Shall be true if the moAddrStartPoint is not relative to working mo. */
  private boolean moAddrStartPointGlobalFlag = false;

  /** Value: integer or '*' */
  private String scopeString = "*";
  
  private Scope scope = Scope.ALL_LEVELS;
  
  /** type of MO to search for */
  private String moType = null;
  
  /** The filter to use. */
  private String filter = null;
  
  /** The constant signifying a recursive scope. */
  private static final String RECURSIVELY = "*";

  
  /**
   * Gets the filter to use.
   * @return Returns the filter.
   */
  public String getFilter() {
    return this.filter;
  }
  
  /**
   * Set the filter to use.
   * @param filter The filter to set.
   */
  public void setFilter(String filter) {
    this.filter = filter;
  }
  
  /**
   * @return Returns the moAddrStartPoint.
   */
  public String getMoAddrStartPoint() {
    return this.moAddrStartPoint;
  }
  
  /**
   * @param moAddrStartPoint The moAddrStartPoint to set.
   */
  public void setMoAddrStartPoint(String moAddrStartPoint) {
    this.moAddrStartPoint = moAddrStartPoint;
  }
  
  /**
   * @return Returns the moAddrStartPointGlobalFlag.
   */
  public boolean isMoAddrStartPointGlobalFlag() {
    return this.moAddrStartPointGlobalFlag;
  }
  
  /**
   * @param moAddrStartPointGlobalFlag The moAddrStartPointGlobalFlag to set.
   */
  public void setMoAddrStartPointGlobalFlag(boolean moAddrStartPointGlobalFlag) {
    this.moAddrStartPointGlobalFlag = moAddrStartPointGlobalFlag;
  }
  
  /**
   * @return Returns the moType.
   */
  public String getMoType() {
    return this.moType;
  }
  
  /**
   * @param moType The moType to set.
   */
  public void setMoType(String moType) {
    this.moType = moType;
  }
  
  /**
   * Get the scope string.
   * @return Returns the scope string.
   */
  public String getScopeString() {
  	return this.scopeString;
  }
  
  /**
   * @return Returns the scope.
   */
  public Scope getScope() {
  	return this.scope;
  }
  
  /**
   * Sets the scope string and updates the scope from it.
   * @param scopeString Set the scope string
   */
  public void setScopeString(String scopeString) {
  	this.scopeString = scopeString;
  	this.parseScopeString();
  }
  
  /**
   * Parses the scope string property and converts it to a 'real' scope
   * used by the API. 
   */
  private void parseScopeString() {
  	if (this.scopeString == null || RECURSIVELY.equals(this.scopeString)) {
  		this.scope = Scope.ALL_LEVELS;  		
  	} else {
  		try {
	  		int _scope = new Integer(this.scopeString);
	  		if (_scope == 0) {
	  			this.scope = Scope.BASE_ONLY;
	  		} else if (_scope == 1) {
	  			this.scope = Scope.ONE_LEVEL;
	  		} else if (_scope == 2) {
	  			this.scope = Scope.TWO_LEVELS;
	  		} else if (_scope == 3) {
	  			this.scope = Scope.THREE_LEVELS;
	  		} else if (_scope == 4) {
	  			this.scope = Scope.FOUR_LEVELS;
	  		} else if (_scope == 5) {
	  			this.scope = Scope.FIVE_LEVELS;
	  		} else if (_scope > 5) {
	  			this.scope = Scope.ALL_LEVELS;
	  		}
  		} catch (Exception e) {
  			this.scope = Scope.ALL_LEVELS;
  		}
  	}
  }
}
