/*
 * An empty public class with no fields, methods or constructors of its own.
 */
package com.bridaro.cps.shoping.model.presenter;

public class ILoginPresenter {
}
