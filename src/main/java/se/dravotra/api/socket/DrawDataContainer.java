package se.dravotra.api.socket;

import se.dravotra.swagger.model.ApiOddsetDraw;

/**
 * Class containing ApiOddsetDraw that can be injected into DrawSubscriber.
 */
public class DrawDataContainer {
    /**
     * This leaves draw null, so getDraw returns null until setDraw is called.
     */
    DrawDataContainer() {}

    private ApiOddsetDraw draw;

    public DrawDataContainer(ApiOddsetDraw draw) {
        this.draw = draw;
    }

    public ApiOddsetDraw getDraw() {
        return draw;
    }

    public void setDraw(ApiOddsetDraw draw) {
        this.draw = draw;
    }
}
