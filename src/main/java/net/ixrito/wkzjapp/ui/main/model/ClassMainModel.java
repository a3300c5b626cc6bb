/*
 * Empty model class that declares no fields or methods.
 */
package net.ixrito.wkzjapp.ui.main.model;

public class ClassMainModel {
}
