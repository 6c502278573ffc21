package com.mirirex.aft.db;

/**
 * One row of UserEnrolmentTable, the element type of DatabaseEnrollListener's results.
 */
public class EnrolmentModel {
}
