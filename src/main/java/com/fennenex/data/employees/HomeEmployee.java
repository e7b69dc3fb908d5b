/*
 * Employee subtype that adds no fields or methods of its own.
 */
package com.fennenex.data.employees;

public class HomeEmployee extends Employee {
}
