-- Map areas (bof.chart.repository.Area) and a few seed rows; safe to run on every connection.
CREATE TABLE IF NOT EXISTS t_maparea (
    c_id VARCHAR(255) NOT NULL PRIMARY KEY,
    c_title VARCHAR(255),
    c_swf VARCHAR(255),
    c_parentid VARCHAR(255),
    c_width DOUBLE DEFAULT 0 NOT NULL,
    c_height DOUBLE DEFAULT 0 NOT NULL
);
CREATE TABLE IF NOT EXISTS t_map_exchildarea (
    c_area_id VARCHAR(255) NOT NULL,
    c_exchildarea_id VARCHAR(255) NOT NULL,
    PRIMARY KEY (c_area_id, c_exchildarea_id)
);
MERGE INTO t_maparea (c_id, c_title, c_swf, c_parentid, c_width, c_height) KEY (c_id) VALUES
    ('AS', '亚洲', NULL, '_root', 0, 0),
    ('CN', '中国', 'maps/china/FCMap_China.swf', '_root', 400, 300),
    ('BJ', '北京', 'maps/china/FCMap_Beijing.swf', 'CN', 400, 300),
    ('GD', '广东', 'maps/china/FCMap_Guangdong.swf', 'CN', 400, 300),
    ('TW', '台湾', NULL, 'CN', 0, 0),
    ('HK', '香港', '', 'CN', 0, 0),
    ('GZ', '广州', 'maps/china/FCMap_Guangzhou.swf', 'GD', 400, 300);
