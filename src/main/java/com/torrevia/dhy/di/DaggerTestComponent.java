package com.torrevia.dhy.di;

/**
 * TestComponent has no bindings, so the built component holds nothing.
 */
public final class DaggerTestComponent {
  private DaggerTestComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {
    }

    public TestComponent build() {
      return new TestComponentImpl();
    }
  }

  private static final class TestComponentImpl implements TestComponent {
    private TestComponentImpl() {
    }
  }
}
