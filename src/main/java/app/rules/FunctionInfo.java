/*
 * Plain mutable holder for a function's name, alias, path and count, with a getter and setter for
 * each; the strings start as null and count as zero until set.
 */
package app.rules;

public class FunctionInfo {
    public String alias;
    public int count;
    public String name;
    public String path;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
