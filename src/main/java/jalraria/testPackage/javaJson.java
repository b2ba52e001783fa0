/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package jalraria.testPackage;

public class javaJson {

}
