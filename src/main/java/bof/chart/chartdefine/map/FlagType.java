package bof.chart.chartdefine.map;

/**
 * Flag shape of a Flag field. The id is stored in the definition XML and written as the msr flagId.
 */
public enum FlagType {
    None("None"), f01("Triangle");

    private final String id;

    private FlagType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
