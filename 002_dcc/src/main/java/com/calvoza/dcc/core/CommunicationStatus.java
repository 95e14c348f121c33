package com.calvoza.dcc.core;

/**
 * This enumeration defines the communication status.
 */
public enum CommunicationStatus {
  /**
   * OK is the only success value; each other value names the operation that failed.
   */
  OK,
  READ_ERROR,
  WRITE_ERROR,
  OPEN_ERROR,
  CLOSE_ERROR;
}
