/*
 * Application subclass with no behavior beyond the platform class.
 */
package net.robotmedia.billing.example;

public class Application extends android.app.Application {

}
