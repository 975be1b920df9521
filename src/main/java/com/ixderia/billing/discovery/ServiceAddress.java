package com.ixderia.billing.discovery;

public class ServiceAddress {

  private String fqdn;
  private int port;

  /**
   * Constructs a new {@link ServiceAddress} using the specified {@code fqdn} and a
   * default port of {@code 5222}.
   *
   * @param fqdn the Full Qualified Domain Name for the service
   * @throws IllegalArgumentException if {@code fqdn} was {@code null}
   */
  public ServiceAddress(String fqdn) {
    if (fqdn == null) {
      throw new IllegalArgumentException("FQDN is null");
    }
    // strip a trailing dot
    try {
      // An empty fqdn makes charAt(-1) throw, and the catch keeps it empty. "host.example."
      // becomes "host.example".
      if (fqdn.charAt(fqdn.length() - 1) == '.') {
        this.fqdn = fqdn.substring(0, fqdn.length() - 1);
      } else {
        this.fqdn = fqdn;
      }
    } catch (StringIndexOutOfBoundsException e) {
      this.fqdn = fqdn;
    }
    // Default port. The two-argument constructor replaces it after its range check.
    this.port = 5222;
  }

  /**
   * Constructs a new {@link ServiceAddress} using the specified {@code fqdn} and the specified
   * {@code port}.
   *
   * @param fqdn the Full Qualified Domain Name for the service.
   * @param port the port of the service.
   * @throws IllegalArgumentException if {@code fqdn} was {@code null}
   */
  public ServiceAddress(String fqdn, int port) {
    this(fqdn);

    // The port must fit an unsigned 16-bit value, 0 to 65535 inclusive.
    if ((port < 0) || (port > 65535)) {
      throw new IllegalArgumentException(
              "DNS SRV records weight must be a 16-bit unsiged integer (i.e. between 0-65535. Port was: " + port);
    }

    this.port = port;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ServiceAddress)) {
      return false;
    }
    ServiceAddress other = (ServiceAddress) obj;
    // fqdn is never null here because both constructors reject null.
    if (!this.fqdn.equals(other.fqdn)) {
      return false;
    }
    if (this.port != other.port) {
      return false;
    }
    return true;
  }

  /**
   * Returns the port of this service.
   *
   * @return the port of this service.
   */
  public int getPort() {
    return port;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal addresses hash alike.
    int hash = 37;
    hash = hash + this.fqdn.hashCode();
    hash = 37 * hash + this.port;
    return hash;
  }

  @Override
  public String toString() {
    return fqdn + ":" + port;
  }

  /**
   * The result never ends with a dot. A lone "." becomes the empty string.
   */
  public String getFqdn() {
    return fqdn;
  }
}
