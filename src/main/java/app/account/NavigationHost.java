package app.account;

/**
 * A screen that can host BookFilterDialog and take the search filters that it chooses.
 */
public interface NavigationHost {
}
