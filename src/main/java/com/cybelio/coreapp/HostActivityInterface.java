package com.cybelio.coreapp;

/**
 * Navigation contract a host activity offers to its fragments.
 */
public interface HostActivityInterface {
    
    void setSelectedFragment(CoreAppFragment fragment);
    /**
     * Method pop back stack
     *
     * @return boolean is pop back stack
     */
    boolean popBackStack();
    
    /**
     * Method pop back stack
     *
     * @return boolean pop back stack
     */
    boolean popBackStackTillTag(String tagName);
    
    
    /**
     * Pops back to and including the entry named tagName.
     */
    boolean popBackStackTillBeforeTag(String tagName);
    
    /**
     * Replaces the visible fragment and records it on the back stack.
     */
    void addFragment(CoreAppFragment fragment, boolean withAnimation);
    
    void addMultipleFragments(CoreAppFragment[] fragments);
}
